/*
 * Consumes a one-time stored region before the base language setup runs: region HK sets the saved
 * language to zh_tw, then the region is blanked.
 */
package com.welvaren.plugin.base;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageHelper;
import com.welvaren.utils.Ut;

/**
 * 语言控制关联类
 */
public class PlatLanguage extends LanguageHelper{

	@Override
	protected void initLanguage(Context c) {
		String region=Ut.getStringParam(c, "_region_", "region", "");
		if(!Ut.isStringEmpty(region)){
			//HK地区使用繁体
			if("HK".equalsIgnoreCase(region)){
				Ut.setStringParam(c, "welvaren_hw_lang_pref", "language", "zh_tw");
			}
			Ut.setStringParam(c, "_region_", "region", "");
		}
		super.initLanguage(c);
	}
}
