package com.welvaren.base.plugin.base;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.utils.Ut;

/**
 * SDK 类型与地区：取自平台类 PlatSdkType.TYPE（如 "hw2-hk"，"-" 后为地区）
 */
public class SdkConfig {
	public static String getSdkType() {
		return Ut.getStaticStringField("com.welvaren.plugin.base.PlatSdkType", "TYPE", "");
	}

	public static String getWelvarenSdkRegion() {
		String type = getSdkType();
		return type.substring(type.lastIndexOf('-') + 1);
	}

	public static String getAppId() {
		return AppInfo.getInstance().getGameId();
	}
}
