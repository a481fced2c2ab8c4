package com.welvaren.base.plugin.base.init.resource;

/**
 * 文本翻译：同 LanguageUtils.translate
 */
public class LanguageHelper {
	public static String translate(String cn) {
		return LanguageUtils.translate(cn);
	}
}
