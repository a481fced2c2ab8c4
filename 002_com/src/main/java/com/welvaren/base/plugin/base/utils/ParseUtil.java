/*
 * Picks the current language's text from a string that packs language codes and texts alternately
 * between separators, falling back to English. parseKeyValues splits the text into a code-to-text
 * map, and selectLocalizedText looks up the lowercased current language in it.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public class ParseUtil {

    /**
     * 将字符串按分隔符拆分，依次交替作为key和value存入map
     *
     * @param text
     * @param separator
     * @return
     */
    static Map<String, String> parseKeyValues(String text,String separator) {
        Map<String, String> result = new HashMap<String, String>();

        // Text without the separator gives null rather than an empty map; split treats the
        // separator as a regular expression, while contains matches it literally.
        if (!Ut.isStringEmpty(text) && text.contains(separator)) {
            String[] values = text.split(separator);

            // Each pass takes two items, i advancing once in the body and once in the header; e.g.
            // "en,Hi,fr,Salut" with separator "," gives {en=Hi, fr=Salut}.
            for (int i=0;i<values.length;i++) {
                result.put(values[i], values[++i]);
            }

        } else {
            result = null;
        }

        return result;
    }

    public static String selectLocalizedText(Context context, String text,String separator) {

        // Without a context the text comes back unparsed.
        if(context == null) {
            return text;
        }

        if (!Ut.isStringEmpty(text) && text.contains(separator)) {
            Map<String, String> textMap = parseKeyValues(text,separator);
            if (textMap != null) {
                String language = LanguageBase.getCurrentLanguage();
				Ut.logBaseI("ParseUtil","language"+language);
				// Lookups use the lowercased language, so codes in the packed text must be
				// lowercase to match.
				String key = language.toLowerCase();


                Ut.logBaseI("ParseUtil", "paramMap" + textMap.toString() + ",language:" + language + ",key:" + key);

                text = textMap.get(key);

                // An absent or empty entry for the current language falls back to "en"; if that is
                // missing too, null is returned.
                if (TextUtils.isEmpty(text)) {
                    text = textMap.get("en");
                }
            }
        }
        return text;
    }

}
