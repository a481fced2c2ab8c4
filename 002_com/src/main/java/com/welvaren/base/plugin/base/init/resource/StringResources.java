package com.welvaren.base.plugin.base.init.resource;

/**
 * 文本翻译：同 LanguageUtils.translate
 */
public class StringResources {
	public static String getString(String cn) {
		return LanguageUtils.translate(cn);
	}

	public static String get(String cn) {
		return LanguageUtils.translate(cn);
	}

	public static String getText(String cn) {
		return LanguageUtils.translate(cn);
	}
}
