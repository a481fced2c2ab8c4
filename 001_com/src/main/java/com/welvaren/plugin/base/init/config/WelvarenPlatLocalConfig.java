/*
 * Points the base configuration at this platform: defaults set the account and uid save paths,
 * platform flag and translation type, and loading reads a hide flag from the config class named
 * below.
 */
package com.welvaren.plugin.base.init.config;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.utils.Ut;

import java.io.File;

/**
 * 该类主要根据需求，重写父类声明的变量，达到让对应的接口指定到对应的环境的目的
 */
public class WelvarenPlatLocalConfig extends WelvarenLocalConfig {

	public static boolean sIsHide4399 = false;//是否需要隐藏特殊功能
	
	@Override
	protected void loadConfig() {
		// The base load runs first, so the domain assigned below replaces whatever it set, but
		// only when the hide flag is false.
		super.loadConfig();
		//是否需要隐藏特殊功能
		sIsHide4399 = Ut.getStaticBooleanField(configClass, "isHide4399",true);
		if (!sIsHide4399) 
			sDomainName = "platform-hk.example";
	}

	@Override
	protected void initDefaultConfig() {
		super.initDefaultConfig();
		sAccountSavedPathPrefix = "/welvaren/bin/4/";//账号保存文件路径
		sNewPlat = "0";
        // uid应缓存在目录上
		sUidSavedPath = File.separator + Ut.decodeBase64ToString("c3NqanN5X2hrL2dhbWU=") + File.separator + AppInfo.getInstance().getClientId() + File.separator + "4";
        sTranslateType = "google";
	}

	@Override
	protected String getConfigClassName() {
		return "com.lanvelor.fnsdk.platform.FNConfigHK";
	}

	
}
