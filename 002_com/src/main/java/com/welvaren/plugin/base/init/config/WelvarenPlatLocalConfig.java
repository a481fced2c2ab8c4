/*
 * Customises the local config for this platform. It names the platform config class to load, reads
 * a hide flag from that class that defaults to true, and sets fixed save paths and the translation
 * type.
 */
package com.welvaren.plugin.base.init.config;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.utils.Ut;

import java.io.File;

public class WelvarenPlatLocalConfig extends WelvarenLocalConfig {
	
	public static boolean sIsHide4399;
	
	@Override
	protected void loadPlatformConfig(){
		super.loadPlatformConfig();
		
		sIsHide4399 = Ut.getStaticBooleanField(platformConfigClass, "isHide4399", true);
		// The domain name is replaced only when the flag reads false.
		if(!sIsHide4399){
			sDomainName = "gamesite.example";
		}
	}
	
	@Override
	protected String getPlatformConfigName(){
		return "com.lanvelor.fnsdk.platform.FNConfigHK";
	}
	
	@Override
	protected void initSavedPathPrefix(){
		super.initSavedPathPrefix();
		
		sAccountSavedPathPrefix = "/welvaren/bin/4/";
		sNewPlat = "0";
		sUidSavedPath = File.separator + Ut.decodeBase64ToString("c3NqanN5X2hrL2dhbWU=") 
				+ File.separator + AppInfo.getInstance().getGameId() + File.separator + "4";
		sTranslateType = "google";
	}
}
