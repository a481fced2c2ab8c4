/*
 * Chooses zh_tw as the default language and, before the base loader reads the saved language,
 * turns a stored "HK" region into a zh_tw language preference.
 */
package com.welvaren.plugin.base;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.utils.Ut;

public class PlatLanguage extends LanguageBase{
	@Override
	protected void initDefaultLanguage() {
		defaultLanguage = "zh_tw";
	}
	
	@Override
	protected void loadSavedLanguage(Context context)
	{
		String region = Ut.getStringParam(context, "_region_", "region", "");
		if(!Ut.isStringEmpty(region))
		{
			if("HK".equalsIgnoreCase(region))
			{
				Ut.setStringParam(context, "welvaren_hw_lang_pref", "language", "zh_tw");
			}
			// Clearing the region makes the migration run only once, and any non-empty region is
			// cleared, not only HK.
			Ut.setStringParam(context, "_region_", "region", "");
		}
		super.loadSavedLanguage(context);
	}
}
