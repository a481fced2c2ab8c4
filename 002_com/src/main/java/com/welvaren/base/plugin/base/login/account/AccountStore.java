/*
 * Keeps the app's saved login accounts. Reads merge two sources: encrypted rows from a device
 * database and an older "&&"/"-" delimited string in shared preferences. Writes always go
 * encrypted to the overseas account database, with a signature over the stored values. Reads check
 * that signature, decrypt, and delete any row that fails. A per-instance cipher key built from
 * device data drives all field encryption, and small preference files hold cached JSON snapshots
 * and a one-time migration flag.
 */
package com.welvaren.base.plugin.base.login.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.login.accountdb.AccountDataHelper;
import com.welvaren.base.plugin.base.login.accountdb.AccountRecord;
import com.welvaren.base.plugin.base.login.accountdb.OverseasAccountDataHelper;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountStore {
	/**
	 * Preference file holding the Base64 JSON snapshots written by saveAccountInfo and read by
	 * loadAccountInfo.
	 */
	private static String userInfosPrefsName = "user_infos";
	public static String tempAccountType = "temp";
	public static String normalAccountType = "normal";
	/**
	 * Names both the preference file and the boolean key inside it that records a finished
	 * migration.
	 */
	protected static String copyAccountPrefsName = "copy_account";
	/**
	 * Preference file whose "welvaren_more_account" entry holds the delimited legacy account
	 * string.
	 */
	private static String welvarenInfosPrefsName = "welvaren_infos";

	private Context context = null;
	private AppInfo deviceInfo = null;
	/**
	 * Filled lazily by getCipherKey and reused for every later encrypt, decrypt and signature call
	 * on this instance.
	 */
	private String cipherKey = null;

	public AccountStore(Context context) {
		// The application context is kept, so the store can outlive the Context passed in.
		this.context = context.getApplicationContext();
		this.deviceInfo = AppInfo.getInstance();
	}

	/**
	 * Returns only accounts that can sign in again, meaning they are not temporary and
	 * UserInfo.hasCredentials passes. A read failure gives an empty list, not null.
	 */
	public ArrayList<UserInfo> getValidAccounts() {
		ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
		try {
			records = this.readAllAccounts();
		} catch (Exception e) {
		}
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();
		if (records == null) {
			return result;
		}
		// The loop runs backwards, so the result is the read order reversed: legacy-string
		// entries, which readAccounts appends after database rows, come out first.
		for (int index = records.size() - 1; index >= 0; index--) {
			AccountRecord record = records.get(index);
			UserInfo user = new UserInfo();
			user.suid = record.suid;
			user.username = record.username;
			user.autoStr = record.autoStr;
			user.accessToken = record.accessToken;
			user.isTmpAccount = record.tmpAccountFlag;
			user.timestamp = record.timestamp;

			if (user.isTempAccount() || !user.hasCredentials()) {
				continue;
			}
			result.add(user);
		}
		return result;
	}

	/**
	 * Same as getValidAccounts except that accounts without credentials are kept; only temporary
	 * ones are dropped.
	 */
	public ArrayList<UserInfo> getAllAccounts() {
		ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
		try {
			records = this.readAllAccounts();
		} catch (Exception e) {
		}
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();
		if (records == null) {
			return result;
		}
		for (int index = records.size() - 1; index >= 0; index--) {
			AccountRecord record = records.get(index);
			UserInfo user = new UserInfo();
			user.suid = record.suid;
			user.username = record.username;
			user.autoStr = record.autoStr;
			user.accessToken = record.accessToken;
			user.isTmpAccount = record.tmpAccountFlag;
			user.timestamp = record.timestamp;

			if (user.isTempAccount()) {
				continue;
			}
			result.add(user);
		}
		return result;
	}

	/**
	 * Unlike the list getters, this keeps temporary accounts. It returns null, not an empty array,
	 * when reading fails.
	 */
	public UserInfo[] getAccountArray() {
		ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
		UserInfo[] result = null;
		records = this.readAllAccounts();
		if (records == null) {
			return result;
		}
		result = new UserInfo[records.size()];
		// Although the loop runs backwards, each entry is stored at its own index, so the array
		// keeps the read order.
		for (int i = records.size() - 1; i >= 0; i--) {
			UserInfo ui = new UserInfo();
			AccountRecord record = records.get(i);
			ui.suid = record.suid;
			ui.username = record.username;
			ui.autoStr = record.autoStr;
			ui.accessToken = record.accessToken;
			ui.isTmpAccount = record.tmpAccountFlag;
			ui.timestamp = record.timestamp;
			result[i] = ui;
		}
		return result;
	}

	/**
	 * Copies accounts from the older AccountDataHelper database and legacy string into the
	 * overseas database. This runs only when the overseas database returns an empty, non-null list
	 * and the copy flag is unset. Any failure is printed and swallowed.
	 */
	public void migrateLegacyAccounts() {
		try {
			SQLiteDatabase db = OverseasAccountDataHelper.getDatabase();

			ArrayList<AccountRecord> accounts = OverseasAccountDataHelper
					.queryAll(db);
			db.close();

			if (accounts != null && accounts.size() == 0) {
				if (!isAccountCopied(context)) {

					ArrayList<AccountRecord> legacyAccounts = collectLegacyAccounts();

					if (null != legacyAccounts) {
						AccountRecord accountRecord = null;

						for (int i = 0; i < legacyAccounts.size(); i++) {
							UserInfo userInfo = new UserInfo();
							accountRecord = legacyAccounts.get(i);
							userInfo.suid = accountRecord.suid;
							userInfo.username = accountRecord.username;
							userInfo.autoStr = accountRecord.autoStr;
							userInfo.accessToken = accountRecord.accessToken;
							userInfo.isTmpAccount = accountRecord.tmpAccountFlag;

							// Goes through saveFromBundle, so every copied record gets the current
							// time, the current app and package name, and fresh encryption. Its
							// original timestamp is not carried over.
							Bundle values = new Bundle();
							values.putString("suid", userInfo.suid);
							values.putString("username", userInfo.username);
							values.putString("access_token", userInfo.accessToken);
							values.putString("autoStr", userInfo.autoStr);
							values.putString("is_tmp_account", userInfo.isTmpAccount);
							saveFromBundle(context, values);
							// The flag is set only after a record is saved. If there are no legacy
							// records, it stays unset and a later call checks again.
							this.markAccountCopied(context);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes by username only. The suid is ignored, and exceptions from deleteRecord reach the
	 * caller.
	 */
	public void removeAccount(UserInfo user) {
		if (user == null) {
			return;
		}
		deleteAccountByUsername(this.context, user.username);
	}

	/**
	 * Blank or whitespace-only names are ignored before any database work.
	 */
	public void clearAutoLogin(String username) {
		if (username == null || username.trim().length() == 0) {
			return;
		}
		clearAutoLoginFlag(this.context, username);
	}

	private void clearAutoLoginFlag(Context context, String username) {
		if (Ut.isStringEmpty(username)) {
			return;
		}
		// Only the username is encrypted here, giving the same stored form that rows are keyed by.
		// findByKey can then match the ciphertext directly.
		AccountRecord r = new AccountRecord();
		r.username = username;
		r = encryptRecord(r);

		String targetUsername = r.username;
		try {
			SQLiteDatabase database = OverseasAccountDataHelper.getDatabase();
			AccountRecord record = OverseasAccountDataHelper.findByKey(database,
					targetUsername);

			if (record != null) {
				record.autoStr = "";
			}

			OverseasAccountDataHelper.save(database, record);
			database.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Failures from insertRecord arrive here as RuntimeException and are only printed.
	 * saveFromBundle reads no "mail_status" key, so that value does not reach the stored record.
	 */
	public void saveAccount(UserInfo user) {
		if (user == null) {
			return;
		}
		Bundle values = new Bundle();
		values.putString("suid", user.suid);
		values.putString("username", user.username);
		values.putString("access_token", user.accessToken);
		values.putString("autoStr", user.autoStr);
		values.putString("is_tmp_account", user.isTmpAccount);
		values.putString("mail_status", user.mailStatus);
		try {
			saveFromBundle(this.context, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null user writes an empty string under the key. loadAccountInfo treats that as absent and
	 * returns null.
	 */
	public void saveAccountInfo(UserInfo user, String cacheKey) {
		if (user == null) {
			writeAccountValue(this.context, cacheKey, "");
			return;
		}
		// Stored as Base64 of the UserInfo JSON, which loadAccountInfo reverses with decode
		// followed by JSONObject parsing.
		String token = Ut.encodeBase64ToString(user.toJson().toString());
		writeAccountValue(this.context, cacheKey, token);
	}

	public UserInfo loadAccountInfo(String cacheKey) {
		UserInfo user = null;
		String token = readAccountValue(this.context, cacheKey);
		if (Ut.isStringEmpty(token)) {
			return null;
		}

		token = Ut.decodeBase64ToString(token);
		try {
			JSONObject json = new JSONObject(token);
			user = UserInfo.fromJson(json);
			// A snapshot missing either username or autoStr counts as unusable and yields null,
			// the same as a parse error.
			if ((Ut.isStringEmpty(user.username))
					|| (Ut.isStringEmpty(user.autoStr))) {
				return null;
			}
		} catch (JSONException e) {
			return null;
		}
		return user;
	}

	/**
	 * Exact, case-sensitive match that returns the first hit. A null list or empty name gives
	 * null.
	 */
	public static UserInfo findAccountByUsername(ArrayList<UserInfo> userInfos,
			String username) {
		if ((userInfos == null) || (Ut.isStringEmpty(username))) {
			return null;
		}
		for (UserInfo userInfo : userInfos) {
			if (username.equals(userInfo.username)) {
				return userInfo;
			}
		}
		return null;
	}

	private void deleteAccountByUsername(Context context, String username) {
		deleteRecord(context, username);
	}

	private ArrayList<AccountRecord> collectLegacyAccounts() {
		return collectAccounts(null);
	}

	/**
	 * Merges rows from the older AccountDataHelper database with legacy-string entries. It
	 * deduplicates by suid only, ignoring case, while readAccounts also matches on username. Any
	 * exception makes it return null.
	 */
	private ArrayList<AccountRecord> collectAccounts(AccountRecord excluded) {
		try {
			SQLiteDatabase database = AccountDataHelper.getDatabase();
			ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
			ArrayList<AccountRecord> rows = AccountDataHelper.queryAll(database);
			Iterator<AccountRecord> iterator = rows.iterator();
			while (iterator.hasNext()) {
				AccountRecord row = iterator.next();
				if (row != null) {
					AccountRecord decrypted = decryptAccountRecord(this.context, row);
					if (decrypted == null) {
						// rows that fail verification are dropped from the database
						if (row.rowId > 0L) {
							AccountDataHelper.deleteRecord(database, ""
									+ row.rowId);
						}
					} else {
						// An excluded record is skipped here and appended once at the end, so it
						// always ends up last.
						if (excluded != null) {
							String rowSuid = "" + decrypted.suid;
							if (rowSuid.equalsIgnoreCase(excluded.suid)) {
								continue;
							}
						}
						records.add(decrypted);
					}
				}
			}
			
			// Legacy entries are added after all database rows, so a database row wins when both
			// share a suid.
			ArrayList<AccountRecord> legacyRecords = parseAccountString(getMoreAccount(this.context));
			
			iterator = legacyRecords.iterator();
			while (iterator.hasNext()) {
				AccountRecord legacyRecord = iterator.next();
				// Temporary accounts and the username equal to the fixed literal are never taken
				// from the legacy string.
				if ((legacyRecord != null)
						&& (!legacyRecord.isTempAccount())
						&& (!"临时帐号".equalsIgnoreCase(legacyRecord.username))) {
					if (excluded == null
							|| !("" + legacyRecord.suid)
									.equalsIgnoreCase(excluded.suid)) {
						boolean isUnique = true;
						Iterator<AccountRecord> recordIterator = records
								.iterator();
						while (recordIterator.hasNext()) {
							AccountRecord record = recordIterator.next();
							if ((record == null)
									|| (record.suid == null)
									|| (!record.suid
											.equalsIgnoreCase(legacyRecord.suid))) {
								continue;
							}
							isUnique = false;
							break;
						}
						if (isUnique) {
							records.add(legacyRecord);
						}
					}
				}
			}

			if (excluded != null) {
				records.add(excluded);
			}

			if (database != null)
				database.close();
			// If the older database had any rows, the legacy string is overwritten with "update".
			// That value has no "-", so parseAccountString returns nothing for it on later reads.
			boolean remove = rows.size() > 0;
			if (remove) {
				setMoreAccount(this.context, "update");
			}
			return records;
		} catch (Exception ex) {
		}
		return null;
	}

	private ArrayList<AccountRecord> readAllAccounts() {
		return readAccounts(null);
	}

	/**
	 * Same merge as collectAccounts, but against the overseas database. Duplicates are matched on
	 * suid or username, and the legacy string is never rewritten. Rows that fail decryption are
	 * deleted as a side effect of reading.
	 */
	private ArrayList<AccountRecord> readAccounts(AccountRecord excluded) {
		try {
			SQLiteDatabase database = OverseasAccountDataHelper.getDatabase();
			ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
			ArrayList<AccountRecord> rows = OverseasAccountDataHelper
					.queryAll(database);
			Iterator<AccountRecord> iterator = rows.iterator();
			while (iterator.hasNext()) {
				AccountRecord row = iterator.next();
				if (row != null) {
					AccountRecord decrypted = decryptAccountRecord(this.context, row);
					if (decrypted == null) {
						// rows that fail verification are dropped from the database
						if (row.rowId > 0L) {
							OverseasAccountDataHelper.deleteByRowId(database,
									"" + row.rowId);
						}
					} else {
						// With an excluded record, rows matching either its suid or its username
						// are skipped. It is then appended once at the end.
						if (excluded != null) {
							String rowSuid = "" + decrypted.suid;
							String rowUsername = "" + decrypted.username;

							if (rowSuid.equalsIgnoreCase(excluded.suid)
									|| rowUsername
											.equalsIgnoreCase(excluded.username)) {
								continue;
							}
						}
						records.add(decrypted);
					}
				}
			}
			
			ArrayList<AccountRecord> legacyRecords = parseAccountString(getMoreAccount(this.context));
			iterator = legacyRecords.iterator();
			while (iterator.hasNext()) {
				AccountRecord legacyRecord = iterator.next();
				if ((legacyRecord != null)
						&& (!legacyRecord.isTempAccount())
						&& (!"临时帐号".equalsIgnoreCase(legacyRecord.username))) {
					if (excluded == null
							|| !("" + legacyRecord.suid)
									.equalsIgnoreCase(excluded.suid)) {
						boolean isUnique = true;
						Iterator<AccountRecord> recordIterator = records
								.iterator();
						while (recordIterator.hasNext()) {
							AccountRecord record = recordIterator.next();
							// A legacy entry counts as a duplicate when any kept record matches it
							// by suid or by username, ignoring case. A null record never matches.
							if ((record == null)
									|| (((record.suid == null) || (!record.suid
											.equalsIgnoreCase(legacyRecord.suid))) && ((record.username == null) || (!(""
											+ record.username)
											.equalsIgnoreCase(legacyRecord.username))))) {
								continue;
							}
							isUnique = false;
							break;
						}
						if (isUnique) {
							records.add(legacyRecord);
						}
					}
				}
			}

			if (excluded != null) {
				records.add(excluded);
			}

			if (database != null) {
				database.close();
			}

			return records;
		} catch (Exception ex) {
		}
		return null;
	}

	private AccountRecord encryptRecord(AccountRecord record) {
		return encryptAccountRecord(this.context, record);
	}

	/**
	 * No try block here, so database errors propagate to removeAccount's caller.
	 */
	private void deleteRecord(Context context, String username) {
		if (Ut.isStringEmpty(username)) {
			return;
		}
		SQLiteDatabase database = OverseasAccountDataHelper.getDatabase();

		AccountRecord record = new AccountRecord();
		record.username = username;
		record = encryptRecord(record);
		String targetUsername = record.username;
		OverseasAccountDataHelper.deleteByKey(database, targetUsername);
		database.close();
	}

	/**
	 * Takes only suid, username, access_token, autoStr and is_tmp_account from the bundle. The
	 * timestamp is always the current time in milliseconds, as a string.
	 */
	private void saveFromBundle(Context context, Bundle values) {
		AccountRecord record = new AccountRecord();
		record.suid = values.getString("suid");
		record.username = values.getString("username");
		record.accessToken = values.getString("access_token");
		record.autoStr = values.getString("autoStr");
		record.timestamp = ("" + System.currentTimeMillis());
		record.tmpAccountFlag = values.getString("is_tmp_account");
		record.appName = this.deviceInfo.getAppName();
		record.packageName = context.getPackageName();
		insertRecord(context, record);
	}

	/**
	 * Encrypts a copy of the record before saving, and turns any failure into an unchecked
	 * RuntimeException.
	 */
	private void insertRecord(Context context, AccountRecord record) {
		try {
			SQLiteDatabase database = OverseasAccountDataHelper.getDatabase();
			OverseasAccountDataHelper.save(database, encryptRecord(record));

			if (database != null) {
				database.close();
			}
		} catch (Exception localException) {
			throw new RuntimeException(localException);
		}
	}

	// Entries are separated by "&&", fields by "-"; only entries with at least six fields are kept.
	private ArrayList<AccountRecord> parseAccountString(String raw) {
		ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();
		if ((Ut.isStringEmpty(raw)) || (raw.indexOf("-") < 0)) {
			return records;
		}

		String[] accounts = raw.split("&&");
		if ((accounts == null) || (accounts.length == 0)) {
			return records;
		}

		// For example, "a-b-c-d-e-f&&g-h" gives one record with suid "a" through timestamp "f".
		// "g-h" has only two fields and is skipped.
		for (String accountData : accounts) {
			String[] parts = accountData.split("-");
			int partCount = parts.length;
			AccountRecord record = new AccountRecord();
			if (0 < partCount)
				record.suid = parts[0];
			if (1 < partCount)
				record.username = parts[1];
			if (2 < partCount)
				record.accessToken = parts[2];
			if (3 < partCount)
				record.autoStr = parts[3];
			if (4 < partCount)
				record.tmpAccountFlag = parts[4];
			if (5 < partCount)
				record.timestamp = parts[5];
			if (5 >= partCount) {
				continue;
			}
			records.add(record);
		}

		return records;
	}

	/**
	 * Signs the values as stored, meaning the encrypted autoStr and suid, together with the saved
	 * device id. The result is "0" plus the AES output under the second half of the key, then cut
	 * to its second half. A null record gives the string "null", which decryptAccountRecord
	 * rejects.
	 */
	private String computeSignature(Context context, AccountRecord record) {
		if (record == null) {
			return "null";
		}
		String deviceId = AppInfo.getInstance().getSavedDid(context);
		String token = record.autoStr + " " + record.suid;
		String tokenMd5 = Ut.md5(deviceId + "*" + token);
		String aesKey = getCipherKey();
		tokenMd5 = "0"
				+ Ut.encryptAES(tokenMd5 + "",
						aesKey.substring(aesKey.length() / 2));
		// For example, if the "0"-prefixed text is 45 characters long, substring(22) keeps the
		// last 23.
		tokenMd5 = tokenMd5.substring(tokenMd5.length() / 2);
		return tokenMd5;
	}

	/**
	 * Each field uses a different key tail plus a digit. For a 32-character key, autoStr uses the
	 * last 12 characters plus "2", suid the last 22 plus "3", username the last 8 plus "4", and
	 * appName and packageName the last 1 plus "5" and "6". accessToken and timestamp are copied
	 * unencrypted.
	 */
	private AccountRecord encryptAccountRecord(Context context,
			AccountRecord record) {
		AccountRecord result = null;
		if (record == null) {
			return result;
		}
		System.currentTimeMillis();
		result = new AccountRecord(record);
		String aesKey = getCipherKey();
		result.autoStr = Ut.encryptAES(result.autoStr,
				aesKey.substring(aesKey.length() / 3 * 2) + "2");

		result.suid = Ut.encryptAES(result.suid,
				aesKey.substring(aesKey.length() / 3 * 1) + "3");
		result.username = Ut.encryptAES(result.username,
				aesKey.substring(aesKey.length() / 4 * 3) + "4");
		result.appName = Ut.encryptAES(result.appName,
				aesKey.substring(aesKey.length() - 1) + "5");

		result.packageName = Ut.encryptAES(result.packageName,
				aesKey.substring(aesKey.length() - 1) + "6");
		// The signature is computed after the fields are encrypted, so it covers the ciphertext
		// that decryptAccountRecord later checks.
		result.signature = computeSignature(context, result);
		return result;
	}

	/**
	 * Returns null when the signature does not match or when decrypting gives an empty username or
	 * suid. Callers treat null as a reason to delete the row.
	 */
	private AccountRecord decryptAccountRecord(Context context,
			AccountRecord record) {
		AccountRecord result = null;
		if (record == null) {
			return result;
		}
		System.currentTimeMillis();

		// The signature is checked only when the stored autoStr has a value. Rows without it skip
		// verification and go straight to decryption.
		if (Ut.isStringValue(record.autoStr)) {
			String signature = computeSignature(context, record);
			if ((signature.length() == 0)
					|| (signature.equalsIgnoreCase("null"))
					|| (!signature.equalsIgnoreCase(record.signature))) {
				return result;
			}
		}
		result = new AccountRecord(record);
		String aesKey = getCipherKey();
		// The key tails and digits must stay identical to encryptAccountRecord, or stored values
		// will no longer decrypt.
		result.autoStr = Ut.decryptAES(result.autoStr,
				aesKey.substring(aesKey.length() / 3 * 2) + "2");
		result.suid = Ut.decryptAES(result.suid,
				aesKey.substring(aesKey.length() / 3 * 1) + "3");
		result.username = Ut.decryptAES(result.username,
				aesKey.substring(aesKey.length() / 4 * 3) + "4");
		result.appName = Ut.decryptAES(result.appName,
				aesKey.substring(aesKey.length() - 1) + "5");

		result.packageName = Ut.decryptAES(result.packageName,
				aesKey.substring(aesKey.length() - 1) + "6");

		if ((Ut.isStringEmpty(result.username))
				|| (Ut.isStringEmpty(result.suid))) {
			return null;
		}

		return result;
	}

	private String getMoreAccount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				welvarenInfosPrefsName, 0);
		return preferences.getString("welvaren_more_account", "");
	}

	private void setMoreAccount(Context context, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				welvarenInfosPrefsName, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("welvaren_more_account", value);
		editor.commit();
	}

	/**
	 * A missing key reads as "", which loadAccountInfo treats as no snapshot.
	 */
	private String readAccountValue(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				userInfosPrefsName, 0);
		return preferences.getString(key, "");
	}

	private void writeAccountValue(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				userInfosPrefsName, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private boolean isAccountCopied(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				copyAccountPrefsName, 0);
		// The file name is reused as the key, and the value defaults to false when nothing has
		// been written.
		return sp.getBoolean(copyAccountPrefsName, false);
	}

	private void markAccountCopied(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				copyAccountPrefsName, 0);
		preferences.edit().putBoolean(copyAccountPrefsName, true).commit();
	}

	// Key derived from device data, computed once and cached.
	private String getCipherKey() {
		String screenSize;
		String model;
		// The key comes from Ut.md5 of "null" plus the screen size plus Build.MODEL. If either
		// input changes, the key changes, signed rows fail verification, and those rows are
		// deleted on the next read.
		if (this.cipherKey == null) {
			screenSize = this.deviceInfo.getScreenSize();
			model = Build.MODEL;
			String modelValue = "null" + screenSize;
			this.cipherKey = ("" + Ut.md5(modelValue + model));
			// A hash shorter than three characters is replaced with three spaces. The substring
			// offsets computed from the key length then stay in range.
			if (this.cipherKey.length() < 3) {
				this.cipherKey = "   ";
			}
		}
		return this.cipherKey;
	}
}
