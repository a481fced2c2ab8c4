/*
 * Builds the account login, register and user-agreement URLs by appending paths to the API and
 * mobile site roots from NetSiteConfig, so those roots must be set before construction.
 */
package com.welvaren.plugin.base.init.net;

import com.welvaren.base.plugin.base.init.net.NetSiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;

public class WelvarenPlatUrlConfig extends UrlConfig {
	public WelvarenPlatUrlConfig(){
		sAccountLoginUrl = NetSiteConfig.sApiSite + "user/entry/login";
		sAccountRegisterUrl = NetSiteConfig.sApiSite + "user/entry/register";
		sUserAgreementUrl = NetSiteConfig.sMobileSite + "user/aggreement";
	}
}
