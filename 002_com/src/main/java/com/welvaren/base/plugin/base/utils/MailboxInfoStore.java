/*
 * Turns a plist stream into a flat JSON object of string values, stores strings in a private
 * SharedPreferences file, and compares dotted version strings. parseMailboxInfo runs PlistParser
 * with a PlistHandler, then walks the root dict: a plain entry maps to its string value and a
 * nested dict is collapsed to one of its strings. The prefs helpers and compareVersions don't
 * depend on parsing or on each other.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.base.plugin.base.utils.plist.PlistHandler;
import com.welvaren.base.plugin.base.utils.plist.PlistParser;
import com.welvaren.base.plugin.base.utils.plist.model.Dict;
import com.welvaren.base.plugin.base.utils.plist.model.Plist;
import com.welvaren.base.plugin.base.utils.plist.model.PlistElement;
import com.welvaren.base.plugin.base.utils.plist.model.PlistElementType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MailboxInfoStore {
	private Context context;
	/**
	 * Name of the SharedPreferences file that saveString and getString2 both use.
	 */
	private String mailboxPrefsName = "mailbox_infos";
	private String mailInfoVersionKey = "mail_info_version";

	public MailboxInfoStore(Context ctx) {
		this.context = ctx;
	}

	public String parseMailboxInfo(InputStream inputStream) {

		// Reset for each top-level key below, so a nested dict with no entries is stored as an
		// empty string.
		String result = "";

		JSONObject contactsJSONobject = new JSONObject();
		PlistParser parser = new PlistParser();
		parser.setHandler(new PlistHandler());

		// A null stream skips parsing and yields "{}".
		if (inputStream != null) {
			// Parse errors are printed, not rethrown; whatever the handler built is still read
			// below, and a missing plist or root gives "{}".
			try {
				parser.parse(inputStream);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			PlistHandler doc = (PlistHandler) parser.getHandler();
			Plist plist = doc.getPlist();
			
			if (plist == null) {
				return contactsJSONobject.toString();
			}
			
			// The root is expected to be a dict; any other element type fails this cast.
			Dict dict = (Dict) plist.getRootElement();

			if (dict == null) {
				return contactsJSONobject.toString();
			}
			
			Map<String, PlistElement> contactsMap = dict.getEntries();
			for (String key : contactsMap.keySet()) {
				result = "";
				if (PlistElementType.DICT.equals(contactsMap.get(key).getType())) {
					Dict internalDict = (Dict) contactsMap
							.get(key);
					
					if (internalDict != null) {
						Map<String, PlistElement> internalContactMap = internalDict
								.getEntries();
						// Each inner value overwrites result, so the key ends up with the string
						// of whichever entry the map's iteration yields last.
						for (String internalKey : internalContactMap.keySet()) {
							result = internalDict.getStringElement(internalKey).getValue();
						}
					}
				} else {

					// Entries that are not dicts are read as strings from the root dict.
					result = dict.getStringElement(key).getValue();

				}

				try {

					// A put that throws is printed and that key is left out; the remaining keys
					// are still added.
					contactsJSONobject.put(key, result);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return contactsJSONobject.toString();
	}

	public void saveString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				mailboxPrefsName, Context.MODE_PRIVATE);
		// commit writes synchronously, and its success flag is ignored.
		prefs.edit().putString(key, value).commit();
	}

	public String getString2(Context context, String key) {

		SharedPreferences prefs = context.getSharedPreferences(
				mailboxPrefsName, Context.MODE_PRIVATE);
		// A missing key reads back as an empty string.
		return prefs.getString(key, "");
	}

	/**
	 * Returns negative, zero or positive like a comparator, not only -1/0/1; a null version sorts
	 * below any non-null one.
	 */
	public int compareVersions(String lVersion, String r_Version) {

		if (lVersion == null && r_Version == null) {
			return 0;
		} else if (lVersion != null && r_Version == null) {
			return 1;
		} else if (lVersion == null && r_Version != null) {
			return -1;
		}
		
		String[] llArr = lVersion.split("\\.");
		String[] rlArr = r_Version.split("\\.");

		// Only the segments both versions have are compared, pair by pair, stopping at the first
		// difference.
		int len = llArr.length >= rlArr.length ? rlArr.length : llArr.length;

		int result = 0;
		for (int i = 0; i < len; i++) {
			
			try {
				// Integer segments compare by value, e.g. "1.10" vs "1.9" gives 10 - 9 = 1; if
				// either segment isn't an integer the pair falls back to string order, e.g. "a" vs
				// "b" gives -1.
				result = Integer.valueOf(llArr[i]) - Integer.valueOf(rlArr[i]);
			} catch (NumberFormatException e) {
				result = llArr[i].compareTo(rlArr[i]);
			}
			
			if (result != 0) {
				break;
			}
		}

		// When the shared segments are equal the version with more segments is greater, so "1.2"
		// vs "1.2.0" returns -1.
		if (llArr.length != rlArr.length && result == 0) {
			if (llArr.length < rlArr.length) {
				result = -1;
			} else {
				result = 1;
			}
		}

		return result;
	}

}
