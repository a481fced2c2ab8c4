package com.welvaren.base.plugin.base.init.net;

/**
 * 接口地址，建在 NetSiteConfig 的站点根地址上，须在站点设定后构造。
 * 平台子类 WelvarenPlatUrlConfig 存在时由它构造（它改写其中的部分地址）。
 */
public class UrlConfig {
	private static final String PLAT_CONFIG_CLASS = "com.welvaren.plugin.base.init.net.WelvarenPlatUrlConfig";

	// 登录、注册
	public static String sTempLoginUrl;
	public static String sAutoLoginUrl;
	public static String sAccountLoginUrl;
	public static String sAccountRegisterUrl;
	public static String sFbLoginUrl;
	public static String sGoogleLoginUrl;
	public static String sVkLoginUrl;
	public static String sHuaweiLoginUrl;
	public static String sIosLoginUrl;
	public static String sInitiateTwitterLoginUrl;
	public static String sTwitterLoginUrl;
	public static String sThirdRedirectUri;
	// 账号
	public static String sEMailVerifyUrl;
	public static String sEmailBindThirdAccountUrl;
	public static String sCancelUserUrl;
	public static String sChangePasswordUrl;
	public static String sRevokeCancelUserUrl;
	public static String sLoginLimitUrl;
	public static String sIsShowGraphicsUrl;
	public static String sShowCaptchaUrl;
	public static String sGetImageGraphicUrl;
	public static String sExitUiUrl;
	public static String sUserAgreementUrl;
	public static String sUserPrivacyUrl;
	public static String sCancelUserProtocolUrl;
	// 扩展
	public static String sSocialStatusUrl;
	public static String sUpdateSocialStatusUrl;
	public static String sGoogleTranslateUrl;
	public static String sMsTranslateUrl;
	public static String sMsTranslateBatchUrl;
	public static String sGetHFGameInfoUrl;
	public static String sPluginConfigUrl;
	public static String sUploadImgUrl;
	// 初始化：三方SDK开关配置、邮箱配置
	public static String sSdkConfigUrl;
	public static String sEmailConfigUrl;
	// 支付
	public static String sPayConfigUrl;
	public static String sAmountToGoldUrl;
	public static String sCurrencyExchangeUrl;
	public static String sPlatformCoinPayUrl;
	public static String sMycardGetOrderIdUrl;
	public static String sMycardIngamePayUrl;
	public static String sMycardBillingPayUrl;
	public static String sMycardKoudianPayUrl;
	public static String sGmolPayUrl;
	public static String sE2pPayUrl;
	public static String sCodapayPayUrl;
	public static String sPaypalPayUrl;
	public static String sXsollaPayUrl;
	public static String sPayermaxPayUrl;
	public static String sUpayPayUrl;
	public static String sPagsmilePayUrl;
	public static String sTravelletPayUrl;
	public static String sAirwallexPayUrl;

	public UrlConfig() {
		String api = NetSiteConfig.sApiSite;
		String mobile = NetSiteConfig.sMobileSite;
		sTempLoginUrl = api + "user/entry/temp_login";
		sAutoLoginUrl = api + "user/entry/auto_login";
		sAccountLoginUrl = api + "user/entry/login";
		sAccountRegisterUrl = api + "user/entry/register";
		sFbLoginUrl = api + "user/facebook/login";
		sGoogleLoginUrl = api + "user/google/login";
		sVkLoginUrl = api + "user/vk/login";
		sHuaweiLoginUrl = api + "user/huawei/login";
		sIosLoginUrl = api + "user/apple/login_with_token";
		sInitiateTwitterLoginUrl = api + "user/twitter/initiate";
		sTwitterLoginUrl = api + "user/twitter/login";
		sThirdRedirectUri = NetSiteConfig.sRedireceSite;
		sEMailVerifyUrl = api + "user/email/send_code";
		sEmailBindThirdAccountUrl = api + "user/email/bind";
		sCancelUserUrl = api + "user/ucenter/cancel";
		sChangePasswordUrl = api + "user/ucenter/change_password";
		sRevokeCancelUserUrl = api + "user/ucenter/revoke_cancel";
		sLoginLimitUrl = api + "user/limit/query";
		sIsShowGraphicsUrl = api + "captcha/is_show";
		sShowCaptchaUrl = api + "captcha/show";
		sGetImageGraphicUrl = api + "captcha/image";
		sExitUiUrl = api + "sdk/exit_ui";
		sUserAgreementUrl = mobile + "user/aggreement";
		sUserPrivacyUrl = mobile + "user/privacy";
		sCancelUserProtocolUrl = mobile + "user/cancel_protocol";
		sSocialStatusUrl = api + "social/status";
		sUpdateSocialStatusUrl = api + "social/update";
		sGoogleTranslateUrl = api + "translate/google";
		sMsTranslateUrl = api + "translate/ms";
		sMsTranslateBatchUrl = api + "translate/ms_batch";
		sGetHFGameInfoUrl = api + "webgame/list";
		sPluginConfigUrl = api + "sdk/plugin_config";
		sUploadImgUrl = api + "user/image/upload";
		sSdkConfigUrl = api + "sdk/config";
		sEmailConfigUrl = api + "user/email/config";
		sPayConfigUrl = api + "pay/config";
		sAmountToGoldUrl = api + "pay/amount_to_gold";
		sCurrencyExchangeUrl = api + "pay/currency_exchange";
		sPlatformCoinPayUrl = api + "pay/platform_coin";
		sMycardGetOrderIdUrl = api + "pay/mycard/order";
		sMycardIngamePayUrl = api + "pay/mycard/ingame";
		sMycardBillingPayUrl = api + "pay/mycard/billing";
		sMycardKoudianPayUrl = api + "pay/mycard/koudian";
		sGmolPayUrl = api + "pay/gmol";
		sE2pPayUrl = api + "pay/e2p";
		sCodapayPayUrl = api + "pay/codapay";
		sPaypalPayUrl = api + "pay/paypal";
		sXsollaPayUrl = api + "pay/xsolla";
		sPayermaxPayUrl = api + "pay/payermax";
		sUpayPayUrl = api + "pay/upay";
		sPagsmilePayUrl = api + "pay/pagsmile";
		sTravelletPayUrl = api + "pay/travellet";
		sAirwallexPayUrl = api + "pay/airwallex";
	}

	/** 按当前站点构造接口地址（内部使用），须在 NetSiteConfig.init 之后 **/
	public static void init() {
		try {
			Class.forName(PLAT_CONFIG_CLASS).getConstructor().newInstance();
		} catch (Exception e) {
			new UrlConfig();
		}
	}
}
