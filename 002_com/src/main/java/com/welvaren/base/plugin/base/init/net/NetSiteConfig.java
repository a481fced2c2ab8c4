package com.welvaren.base.plugin.base.init.net;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 平台站点根地址（均以 "/" 结尾），取自设置文件 welvaren_net.properties（键 api_site、mobile_site、
 * redirect_site）：先找应用内部存储 filesDir，再找 assets。沙盒环境先取带 "sandbox." 前缀的键。
 * Apple 登录授权页地址取自键 apple_authorize_url。
 * 平台子类 WelvarenPlatNetConfig 存在时由它构造。
 */
public class NetSiteConfig {
	public static final String SETTINGS_FILE = "welvaren_net.properties";
	private static final String PLAT_CONFIG_CLASS = "com.welvaren.plugin.base.init.net.WelvarenPlatNetConfig";

	public static String sApiSite = "";
	public static String sMobileSite = "";
	public static String sRedireceSite = "";
	public static String sAppleAuthorizeUrl = "";

	public NetSiteConfig() {
	}

	/** 读取站点设置并加载平台子类（内部使用） **/
	public static void init(Context context, boolean isSandbox) {
		Properties settings = readSettings(context);
		sApiSite = site(settings, "api_site", isSandbox);
		sMobileSite = site(settings, "mobile_site", isSandbox);
		sRedireceSite = site(settings, "redirect_site", isSandbox);
		sAppleAuthorizeUrl = settings.getProperty("apple_authorize_url", "").trim();
		try {
			Class.forName(PLAT_CONFIG_CLASS).getConstructor(Context.class, boolean.class).newInstance(context, isSandbox);
		} catch (Exception e) {
			new NetSiteConfig();
		}
	}

	private static String site(Properties settings, String key, boolean isSandbox) {
		String value = isSandbox ? settings.getProperty("sandbox." + key) : null;
		if (value == null) {
			value = settings.getProperty(key, "");
		}
		value = value.trim();
		return value.isEmpty() || value.endsWith("/") ? value : value + "/";
	}

	private static Properties readSettings(Context context) {
		Properties settings = new Properties();
		InputStream in = null;
		try {
			File file = new File(context.getFilesDir(), SETTINGS_FILE);
			in = file.isFile() ? new FileInputStream(file) : context.getAssets().open(SETTINGS_FILE);
			settings.load(in);
		} catch (Exception e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignore) {
			}
		}
		return settings;
	}
}
