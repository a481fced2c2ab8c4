/*
 * Holds the current region code as a static string, set by setRegion and compared with fixed
 * string codes by the area checks and by getThirdSdkPrefConfigByRegion. It starts empty, so every
 * area check is false and the default config is returned until setRegion is called.
 */
package com.welvaren.base.plugin.base;

import com.welvaren.utils.Ut;

public class Region {
	/**
	 * Initialized to "" so that the equals checks and the switch work before setRegion is called.
	 */
	private static String sRegion = "";

	/** 设置当前区服信息(内部使用) **/
	public static void setRegion(String region) {
		Ut.logBaseI("current region:" + region);
		// region must not be null: the switch in getThirdSdkPrefConfigByRegion throws
		// NullPointerException on a null string.
		sRegion = region;
	}

	/** 获取当前区服信息(内部使用) **/
	public static String getRegion() {
		return sRegion;
	}

    /** 日本区域(内部使用) **/
    public static boolean isJapanArea() {
        return "8".equals(sRegion);
    }

    /** 韩国区域(内部使用) **/
    public static boolean isKoreanArea() {
        return "11".equals(sRegion);
    }

    /** 全球区域(内部使用) **/
    public static boolean isGlobalArea() {
        return "1".equals(sRegion);
    }

    /** 越南区域(内部使用) **/
    public static boolean isVietnamArea() {
        return "10".equals(sRegion);
    }
	/**
	 * 根据区服参数,获取当前所使用的第三方SDK信息
	 */
	public static String getThirdSdkPrefConfigByRegion(){
		// Returns one of three fixed encoded strings: region "11" and region "7" each have their
		// own, and any other code, including "", gets this default.
		String thirdSdkConfig = "eyJ0aGlyZFNka0NvbmZpZyI6W3sidHlwZSI6ImZhY2Vib29rIiwiaXNPcGVuIjp0cnVlLCJmdW5jTGlzdCI6WyJmdW5jTG9naW4iLCJmdW5jU29jaWFsIl19LHsidHlwZSI6Imlyb25zb3VyY2UiLCJpc09wZW4iOmZhbHNlfSx7InR5cGUiOiJuYXZlciIsImlzT3BlbiI6ZmFsc2V9XX0=";
		switch (sRegion) {
			case "11":
				thirdSdkConfig = "eyJ0aGlyZFNka0NvbmZpZyI6W3sidHlwZSI6ImZhY2Vib29rIiwiaXNPcGVuIjp0cnVlLCJmdW5jTGlzdCI6WyJmdW5jTG9naW4iLCJmdW5jU29jaWFsIl19LHsidHlwZSI6Imlyb25zb3VyY2UiLCJpc09wZW4iOmZhbHNlfSx7InR5cGUiOiJ2ayIsImlzT3BlbiI6ZmFsc2V9XX0=";
				break;
			case "7":
				thirdSdkConfig = "eyJ0aGlyZFNka0NvbmZpZyI6W3sidHlwZSI6ImZhY2Vib29rIiwiaXNPcGVuIjp0cnVlLCJmdW5jTGlzdCI6WyJmdW5jTG9naW4iLCJmdW5jU29jaWFsIl19LHsidHlwZSI6Im5hdmVyIiwiaXNPcGVuIjpmYWxzZX1dfQ==";
				break;
		}
		return thirdSdkConfig;
	}
}
