/*
 * Reports three version strings: one fixed base version, and two read lazily by reflection from
 * static fields of other classes through Ut.getStaticStringField, with "" as the fallback.
 */
package com.welvaren.base.plugin.base;

import com.welvaren.utils.Ut;

public class Version {
	private static String sSdkVersion = "";
	private static final String BASE_FUNCTION_VERSION = "1.0.3.3";
	private static String sSdkShellVersion = "";

	/** 获取Plat版本号 **/
	public static String getPlatSdkVersion() {
		// The result is cached only once it is non-empty; if the field cannot be read, the ""
		// result leaves the cache empty and the lookup runs again on the next call.
		if (Ut.isStringEmpty(sSdkVersion)) {
			sSdkVersion = Ut.getStaticStringField("com.welvaren.plugin.base.Version", "SDK_VERSION", "");
		}
		return sSdkVersion;
	}
	
	/** 获取Base中通用的版本号 **/
	public static String getBaseCommonVersion() {
		return BASE_FUNCTION_VERSION;
	}
	
	/** 获取Base当前的SDK Shell 版本号 **/
	public static String getSdkShellVersion() {
		// Same lazy lookup, from the VERSION field of com.welvaren.net.Welvaren.
		if (Ut.isStringEmpty(sSdkShellVersion)) {
			sSdkShellVersion = Ut.getStaticStringField("com.welvaren.net.Welvaren", "VERSION", "");
		}
		return sSdkShellVersion;
	}
}
