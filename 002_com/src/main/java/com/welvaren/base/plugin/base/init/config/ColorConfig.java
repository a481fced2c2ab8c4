package com.welvaren.base.plugin.base.init.config;

import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;

/**
 * 配色配置（#AARRGGBB）。子类在构造函数中改写；init 先加载平台配色 PlatConfigColors，
 * 再加载能找到的定制UI配色（LoginClassRegistry.colorConfigClasses），后加载者覆盖前者。
 */
public class ColorConfig {
	public static String sDialogPositiveBtnColorDeep = "#FF2D8CF0";
	public static String sDialogPositiveBtnColorLight = "#FF5CA8F5";
	public static String sDialogPositiveBtnTextColor = "#FFFFFFFF";
	public static String sDialogNegativeBtnTextColor = "#FF666666";
	public static String sAutoLoginTextColor = "#FF6C7A97";
	public static String sDialogPositiveBtnStrokeColor = "#FF2D8CF0";
	public static String sDialogNegativeBtnColorDeep = "#FFE6E6E6";
	public static String sDialogNegativeBtnColorLight = "#FFF2F2F2";
	public static String sDialogNegativeBtnStrokeColor = "#FFCCCCCC";
	public static String sPrimaryTextColor = "#FF333333";
	public static String sPrimaryBtnMainBgColor = "#FF2D8CF0";
	public static String sPrimaryBtnSubBgColor = "#FF5CA8F5";
	public static String sPrimaryBtnMainBgTranslucentColor = "#4D2D8CF0";
	public static String sPrimaryBtnStrokeColor = "#FF2D8CF0";
	public static String sPrimaryBtnTextColor = "#FFFFFFFF";
	public static String sRegularBgColor = "#FFFFFFFF";
	public static String sSpecialBgColor = "#FFF5F7FA";
	public static String sSpecialTextColor = "#FF2D8CF0";

	public ColorConfig() {
	}

	/** 加载配色（内部使用） **/
	public static void init() {
		load("com.welvaren.plugin.base.init.config.PlatConfigColors");
		for (String name : LoginClassRegistry.colorConfigClasses) {
			load(name);
		}
	}

	private static void load(String className) {
		try {
			Class.forName(className).getConstructor().newInstance();
		} catch (Exception e) {
		}
	}
}
