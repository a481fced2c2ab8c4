package com.welvaren.base.plugin.base.init.config;

import com.welvaren.utils.Ut;

/**
 * 本地静态配置：先取默认值，再由平台配置类（getPlatformConfigName() 所指的类）的同名静态字段覆盖。
 * 字段名去掉前缀 s 并首字母小写，如 sLevelQueue 读 levelQueue；平台配置类或字段不存在时保持原值。
 * 平台子类 WelvarenPlatLocalConfig 存在时由它加载。
 */
public class WelvarenLocalConfig {
	private static final String PLAT_CONFIG_CLASS = "com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig";

	public static String sAccountSavedPathPrefix = "/welvaren/bin/";
	public static String sUidSavedPath = "";
	public static String sNewPlat = "";
	public static String sPlatformClientKey = "";
	public static String sIosClientId = "";
	public static String sDomainName = "";
	public static String sDepartment = "";
	public static String sTranslateType = "";
	public static String sUserAgreementUrl = "";
	public static String sUserPrivacyUrl = "";
	public static String sCancelUserProtocolUrl = "";
	public static String sCustomerUrl = "";
	public static String sLevelQueue = "";
	public static String sGameTime = "";
	public static String sInstallPreserveQueue = "";
	public static String sRolePreserveQueue = "";
	public static String sFbPageId = "";
	public static String sFbLikeUrl = "";
	public static String sFbShareImageUrl = "";
	public static String sFbShareLink = "";
	public static boolean sIsOpenExamineMode = false;
	public static boolean sUseHWSilentLogin = false;
	public static boolean sIsUseAfPurchaseEvent = false;
	/** WebView 方向：0 跟随、1 横屏、2 竖屏 **/
	public static int sWebviewOrientation = 0;

	/** 平台配置类名 **/
	protected String platformConfigClass;

	/** 加载本地配置（内部使用）：优先平台子类 **/
	public static void init() {
		WelvarenLocalConfig config;
		try {
			config = (WelvarenLocalConfig) Class.forName(PLAT_CONFIG_CLASS).getConstructor().newInstance();
		} catch (Exception e) {
			config = new WelvarenLocalConfig();
		}
		config.initSavedPathPrefix();
		config.loadPlatformConfig();
	}

	protected String getPlatformConfigName() {
		return "";
	}

	protected void initSavedPathPrefix() {
		sAccountSavedPathPrefix = "/welvaren/bin/";
	}

	protected void loadPlatformConfig() {
		platformConfigClass = getPlatformConfigName();
		String c = platformConfigClass;
		sPlatformClientKey = Ut.getStaticStringField(c, "platformClientKey", sPlatformClientKey);
		sIosClientId = Ut.getStaticStringField(c, "iosClientId", sIosClientId);
		sDomainName = Ut.getStaticStringField(c, "domainName", sDomainName);
		sDepartment = Ut.getStaticStringField(c, "department", sDepartment);
		sTranslateType = Ut.getStaticStringField(c, "translateType", sTranslateType);
		sUserAgreementUrl = Ut.getStaticStringField(c, "userAgreementUrl", sUserAgreementUrl);
		sUserPrivacyUrl = Ut.getStaticStringField(c, "userPrivacyUrl", sUserPrivacyUrl);
		sCancelUserProtocolUrl = Ut.getStaticStringField(c, "cancelUserProtocolUrl", sCancelUserProtocolUrl);
		sCustomerUrl = Ut.getStaticStringField(c, "customerUrl", sCustomerUrl);
		sLevelQueue = Ut.getStaticStringField(c, "levelQueue", sLevelQueue);
		sGameTime = Ut.getStaticStringField(c, "gameTime", sGameTime);
		sInstallPreserveQueue = Ut.getStaticStringField(c, "installPreserveQueue", sInstallPreserveQueue);
		sRolePreserveQueue = Ut.getStaticStringField(c, "rolePreserveQueue", sRolePreserveQueue);
		sFbPageId = Ut.getStaticStringField(c, "fbPageId", sFbPageId);
		sFbLikeUrl = Ut.getStaticStringField(c, "fbLikeUrl", sFbLikeUrl);
		sFbShareImageUrl = Ut.getStaticStringField(c, "fbShareImageUrl", sFbShareImageUrl);
		sFbShareLink = Ut.getStaticStringField(c, "fbShareLink", sFbShareLink);
		sIsOpenExamineMode = Ut.getStaticBooleanField(c, "isOpenExamineMode", sIsOpenExamineMode);
		sUseHWSilentLogin = Ut.getStaticBooleanField(c, "useHWSilentLogin", sUseHWSilentLogin);
		sIsUseAfPurchaseEvent = Ut.getStaticBooleanField(c, "isUseAfPurchaseEvent", sIsUseAfPurchaseEvent);
		sWebviewOrientation = Ut.getStaticIntegerField(c, "webviewOrientation", sWebviewOrientation);
	}
}
