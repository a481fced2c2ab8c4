/*
 * Keeps language state in static fields for the whole process: a map from language code to
 * resource folder name, a map from language code to the code returned by getCurrentSpecLang, a
 * default code and a current code. init builds the class com.welvaren.plugin.base.PlatLanguage by
 * reflection and runs its four protected init steps in order, so that class can override them. If
 * the instance cannot be built, the exception is swallowed and both maps stay empty, so
 * setCurrentLanguage rejects every code. The chosen code is saved through Ut under the preference
 * "welvaren_hw_lang_pref", key "language", and is read back on the next init.
 */
package com.welvaren.base.plugin.base;

import android.content.Context;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public class LanguageBase {
	/**
	 * Keys are lower-case codes such as "zh_tw"; containsKey on this map is the only validity
	 * check setCurrentLanguage makes.
	 */
	protected static final Map<String, String> fileDirByLanguage = new HashMap<String, String>();
	/**
	 * Read only by getCurrentSpecLang, which falls back to "en" for any code missing here.
	 */
	protected static final Map<String, String> specLanguageByLanguage = new HashMap<String, String>();
	/**
	 * Stays null until init runs loadSavedLanguage.
	 */
	protected static String currentLanguage ;
	protected static String defaultLanguage ;
	
	/** 初始化PlatLanguage及语言配置(内部使用) **/
	public static void init(Context context) {
		try {
			LanguageBase language = (LanguageBase) Class.forName(
					"com.welvaren.plugin.base.PlatLanguage").getConstructor()
					.newInstance();
			language.initFileDirs();
			language.initSpecLanguages();
			// Must run before loadSavedLanguage, which falls back to defaultLanguage when nothing
			// is saved.
			language.initDefaultLanguage();
			language.loadSavedLanguage(context);
		} catch (Exception e) {
		}
	}

	/** 日本 **/
	public static final String FILE_DIR_JP = "japan";

	/** 中国 **/
	public static final String FILE_DIR_CN = "china";
	/** 英文以及其他语言使用 **/
	public static final String FILE_DIR_EN = "english";

	/** 台湾 **/
	public static final String FILE_DIR_HK = "taiwan";

	/** 俄罗斯 **/
	public static final String FILE_DIR_RU = "russian";
	/** 泰国 **/
	public static final String FILE_DIR_TH = "thailand";
	/** 越南 **/
	public static final String FILE_DIR_VN = "vietnam";
	/** 葡萄牙 **/
	public static final String FILE_DIR_PT = "portugal";
	/** 阿拉伯 **/
	public static final String FILE_DIR_AR = "arab";
	/** 土耳其语 **/
	public static final String FILE_DIR_TR = "turkey";
	/** 印尼 **/
	public static final String FILE_DIR_ID = "indonesia";
	/** 德国 **/
	public static final String FILE_DIR_DE = "germany";
	/** 法国 **/
	public static final String FILE_DIR_FR = "france";
	/** 波兰 **/
	public static final String FILE_DIR_PL = "poland";
	/** 西班牙 **/
	public static final String FILE_DIR_ES = "spain";
	/** 马来西亚 **/
	public static final String FILE_DIR_MS = "malaysia";
	/** 韩国 **/
	public static final String FILE_DIR_KO = "korea";
	/** 意大利 **/
	public static final String FILE_DIR_IT = "italy";

	/**
	 * LANG_CN_OLD, LANG_TW_OLD and LANG_ID_OLD are never map keys; normalizeLanguage rewrites them
	 * to their current codes before lookup.
	 */
	public static final String LANG_CN_OLD = "cn";
	public static final String LANG_CN = "zh_cn";
	public static final String LANG_EN = "en";
	/**
	 * 台湾的旧语言code
	 */
	public static final String LANG_TW_OLD = "hk";
	/**
	 * 台湾
	 */
	public static final String LANG_TW = "zh_tw";
	public static final String LANG_JP = "jp";
	public static final String LANG_RU = "ru";
	public static final String LANG_TH = "th";
	public static final String LANG_VN = "vn";
	public static final String LANG_PT = "pt";
	public static final String LANG_AR = "ar";
	public static final String LANG_TR = "tr";
	public static final String LANG_ID_OLD = "in";
	public static final String LANG_ID = "id";
	public static final String LANG_DE = "de";
	public static final String LANG_FR = "fr";
	public static final String LANG_PL = "pl";
	public static final String LANG_ES = "es";
	public static final String LANG_MS = "ms";
	public static final String LANG_KO = "ko";
	public static final String LANG_IT = "it";

	public static final String SPEC_LANG_CN = "zh_cn";
	public static final String SPEC_LANG_HK = "zh_tw";
	public static final String SPEC_LANG_EN = "en";
	public static final String SPEC_LANG_RU = "ru";
	public static final String SPEC_LANG_TH = "th";
	public static final String SPEC_LANG_VN = "vn";
	public static final String SPEC_LANG_PT = "pt";
	public static final String SPEC_LANG_AR = "ar";
	public static final String SPEC_LANG_TR = "tr";
	public static final String SPEC_LANG_ID = "id";
	public static final String SPEC_LANG_DE = "de";
	public static final String SPEC_LANG_FR = "fr";
	public static final String SPEC_LANG_PL = "pl";
	public static final String SPEC_LANG_ES = "es";
	public static final String SPEC_LANG_MS = "ms";
	public static final String SPEC_LANG_KO = "ko";
	public static final String SPEC_LANG_IT = "it";
    /**
     * Two Japanese codes: initSpecLanguages chooses between them by department, and
     * transSdkLanguageToInternational turns "jp" into "ja".
     */
    public static final String SPEC_LANG_JA = "ja";
    public static final String SPEC_LANG_JP = "jp";
	/**
	 * Trims, lower-cases and then normalizes the input: " CN " becomes "cn", then "zh_cn", which
	 * is a key, so it becomes current, is saved, and true is returned. "xx" returns false and
	 * leaves the current code unchanged, as does any value Ut.isStringEmpty treats as empty.
	 */
	public static boolean setCurrentLanguage(Context context, String language) {
		if (Ut.isStringEmpty(language)) {
			return false;
		}

		String lang = language.trim().toLowerCase();
		lang = normalizeLanguage(lang);
		if (fileDirByLanguage.containsKey(lang)) {
			currentLanguage = lang;
			Ut.setStringParam(context, "welvaren_hw_lang_pref",
					"language", currentLanguage);
			return true;
		}
		return false;
	}

	public static String getDefaultLanguage() {
		return defaultLanguage;
	}
	
	public static String getCurrentLanguage() {
		return currentLanguage;
	}
	
	/**
	 * The argument is not normalized here, so "cn" or "ZH_CN" misses and falls back to the folder
	 * for defaultLanguage, which is "english" when the default is "en". If defaultLanguage is
	 * still null, HashMap.get(null) gives null.
	 */
	public static String getLanguageFileDir(String language) {
		String fileDir = fileDirByLanguage.get(language);
		if (Ut.isStringEmpty(fileDir)) {
			return fileDirByLanguage.get(defaultLanguage);
		}

		return fileDir;
	}

	/**
	 * Each check compares the original argument, and any input matches at most one of them: "jp"
	 * gives "ja", "vn" gives "vi", "zh_tw" gives "zh-tw", "zh_cn" gives "zh-cn". Every other
	 * value, null included, is returned unchanged, because equalsIgnoreCase(null) is false.
	 */
	public static String transSdkLanguageToInternational(String language) {
		String result = language;
		if (SPEC_LANG_JP.equalsIgnoreCase(language)) {
			result = SPEC_LANG_JA;
		}
		if (SPEC_LANG_VN.equalsIgnoreCase(language)) {
			result = "vi";
		}

		if (SPEC_LANG_HK.equalsIgnoreCase(language)) {
			result = "zh-tw";
		}

		if (SPEC_LANG_CN.equalsIgnoreCase(language)) {
			result = "zh-cn";
		}

		return result;
	}

	/**
	 * 获取当前特定的语言
	 */
	public static String getCurrentSpecLang() {
		// A current code missing from the map, such as a saved value outside the map or a null
		// before init, yields "en".
		String langCode = specLanguageByLanguage.get(currentLanguage);
		if (Ut.isStringEmpty(langCode)) {
			langCode = "en";
		}
		return langCode;
	}



	protected void initDefaultLanguage() {
		defaultLanguage = SPEC_LANG_EN;
	}

	protected void loadSavedLanguage(Context context) {
		String language = Ut.getStringParam(context,
				"welvaren_hw_lang_pref", "language", "");
		if (Ut.isStringEmpty(language)) {
			currentLanguage = defaultLanguage;
		} else {
			// The saved value is only lower-cased, not normalized or checked against the maps;
			// codes written by setCurrentLanguage are already valid, and anything else falls
			// through to the "en" fallback in getCurrentSpecLang.
			currentLanguage = language.toLowerCase();
		}
	}

	protected void initFileDirs() {
		fileDirByLanguage.put(LANG_TW, FILE_DIR_HK);
		fileDirByLanguage.put(LANG_CN, FILE_DIR_CN);
		fileDirByLanguage.put(LANG_EN, FILE_DIR_EN);
		fileDirByLanguage.put(LANG_JP, FILE_DIR_JP);
		fileDirByLanguage.put(LANG_RU, FILE_DIR_RU);
		fileDirByLanguage.put(LANG_TH, FILE_DIR_TH);
		fileDirByLanguage.put(LANG_VN, FILE_DIR_VN);
		fileDirByLanguage.put(LANG_PT, FILE_DIR_PT);
		fileDirByLanguage.put(LANG_AR, FILE_DIR_AR);
		fileDirByLanguage.put(LANG_TR, FILE_DIR_TR);
		fileDirByLanguage.put(LANG_ID, FILE_DIR_ID);
		fileDirByLanguage.put(LANG_DE, FILE_DIR_DE);
		fileDirByLanguage.put(LANG_FR, FILE_DIR_FR);
		fileDirByLanguage.put(LANG_PL, FILE_DIR_PL);
		fileDirByLanguage.put(LANG_ES, FILE_DIR_ES);
		fileDirByLanguage.put(LANG_MS, FILE_DIR_MS);
		fileDirByLanguage.put(LANG_KO, FILE_DIR_KO);
		fileDirByLanguage.put(LANG_IT, FILE_DIR_IT);
	}

	protected void initSpecLanguages() {
		specLanguageByLanguage.put(LANG_TW, SPEC_LANG_HK);
		specLanguageByLanguage.put(LANG_CN, SPEC_LANG_CN);
		specLanguageByLanguage.put(LANG_EN, SPEC_LANG_EN);
		// Department "hw1" gets "ja" as its Japanese code; every other department, including an
		// unset one, gets "jp".
		if (!("hw1".equals(WelvarenLocalConfig.sDepartment))) {
			specLanguageByLanguage.put(LANG_JP, SPEC_LANG_JP);
		} else {
			specLanguageByLanguage.put(LANG_JP, SPEC_LANG_JA);
		}

		specLanguageByLanguage.put(LANG_RU, SPEC_LANG_RU);
		specLanguageByLanguage.put(LANG_TH, SPEC_LANG_TH);
		specLanguageByLanguage.put(LANG_VN, SPEC_LANG_VN);
		specLanguageByLanguage.put(LANG_PT, SPEC_LANG_PT);
		specLanguageByLanguage.put(LANG_AR, SPEC_LANG_AR);
		specLanguageByLanguage.put(LANG_TR, SPEC_LANG_TR);
		specLanguageByLanguage.put(LANG_ID, SPEC_LANG_ID);
		specLanguageByLanguage.put(LANG_DE, SPEC_LANG_DE);
		specLanguageByLanguage.put(LANG_FR, SPEC_LANG_FR);
		specLanguageByLanguage.put(LANG_PL, SPEC_LANG_PL);
		specLanguageByLanguage.put(LANG_ES, SPEC_LANG_ES);
		specLanguageByLanguage.put(LANG_MS, SPEC_LANG_MS);
		specLanguageByLanguage.put(LANG_KO, SPEC_LANG_KO);
		specLanguageByLanguage.put(LANG_IT, SPEC_LANG_IT);
	}

	/**
	 * Rewrites only the three legacy codes, for example "in" to "id", case-insensitively; any
	 * other value is returned as given.
	 */
	protected static String normalizeLanguage(String language) {
		String result = language;
		if (LANG_CN_OLD.equalsIgnoreCase(result)) {
			result = LANG_CN;
		} else if (LANG_TW_OLD.equalsIgnoreCase(result)) {
			result = LANG_TW;
		} else if (LANG_ID_OLD.equalsIgnoreCase(result)) {
			result = LANG_ID;
		}

		return result;
	}
}
