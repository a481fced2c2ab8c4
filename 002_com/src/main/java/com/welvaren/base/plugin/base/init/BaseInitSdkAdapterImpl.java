package com.welvaren.base.plugin.base.init;

import android.app.Activity;
import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.extension.image.ImagePicker;
import com.welvaren.base.plugin.base.extension.priase.StorePraise;
import com.welvaren.base.plugin.base.extension.share.ShareAndLikeManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.NetSiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.thirdparty.ThirdPluginManager;
import com.welvaren.base.plugin.base.utils.MailboxInfoStore;
import com.welvaren.net.Plugin;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.ThirdSdkHelper;
import com.welvaren.third.aihelp.AIHelpEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.ironsource.IronsourceEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

/**
 * 初始化模块的基础实现。顺序：应用信息（游戏ID、密钥、设备信息）→ 本地配置 → 站点与接口地址 → 颜色配置
 * → 语言与资源 → 支付配置；再向服务器取第三方SDK配置，取到后（失败则用缓存）初始化第三方SDK、
 * 商店与广告入口和事件模块。各配置的 init 加载 Plat 子类（WelvarenPlat*、PlatConfigColors），缺失时用基础配置。
 */
public class BaseInitSdkAdapterImpl extends BaseInitAdapter {

	private static final String TAG = "BaseInitSdkAdapterImpl";

	/** 游戏参数：游戏ID与密钥 */
	public static final String PARAM_CLIENT_ID = "clientId";
	public static final String PARAM_CLIENT_KEY = "clientKey";

	/** 第三方SDK配置缓存 */
	private static final String SP_SDK_CONFIG = "welvaren_sdk_config";
	private static final String KEY_THIRD_SDK_CONFIG = "third_sdk_config";
	/** 邮箱后缀配置，存于 MailboxInfoStore 的 mailbox_infos */
	private static final String KEY_MAIL_INFO = "mail_info";
	private static final String KEY_MAIL_INFO_VERSION = "mail_info_version";

	private static boolean sAppInited = false;

	public BaseInitSdkAdapterImpl() {
	}

	@Override
	public void applicationInit(Context context, SsjjHaiWaiParams params) {
		Context appContext = context.getApplicationContext();
		Ut.init(appContext);
		AppInfo appInfo = AppInfo.getInstance();
		if (params != null) {
			if (!Ut.isStringEmpty(params.get(PARAM_CLIENT_ID))) {
				appInfo.setGameId(params.get(PARAM_CLIENT_ID));
			}
			if (!Ut.isStringEmpty(params.get(PARAM_CLIENT_KEY))) {
				appInfo.setSessionKey(params.get(PARAM_CLIENT_KEY));
			}
		}
		// 设备信息会问询第三方SDK（AF、Firebase），先用缓存的开关配置建好它们；init 取到远端配置后重建
		ThirdSdkHelper.init(appContext, false, null, Ut.getStringParam(appContext, SP_SDK_CONFIG, KEY_THIRD_SDK_CONFIG, ""));
		appInfo.init(appContext);

		// 本地配置读取游戏ID（uid 保存路径），须在 AppInfo 之后
		WelvarenLocalConfig.init();
		setSdkServer(appContext, false);
		ColorConfig.init();

		LanguageUtils.init(appContext);
		LanguageUtils.loadTranslations();
		ResourceUtils.init(appContext);
		sAppInited = true;
		Ut.logBaseI(TAG, "application init: gameId=" + appInfo.getGameId() + ", api site=" + NetSiteConfig.sApiSite);
	}

	@Override
	public void init(Context context, SsjjHaiWaiParams params) {
		Ut.logBaseI(TAG, "init start");
		if (!sAppInited) {
			applicationInit(context, params);
		}
		Plugin.getInstance().setShowContext(context);
		SdkManager.getInstance().initPayConfig(context);
		fetchSdkConfig(context);
	}

	@Override
	public void initAfterLoginFinished(Context context) {
		SdkManager.getInstance().getThirdPayServerConfig(context);
	}

	/**
	 * 选择站点：Plat 的站点配置（测试服或正式服），再按站点生成接口地址。
	 */
	@Override
	public void setSdkServer(Context context, boolean useTest) {
		NetSiteConfig.init(context, useTest);
		UrlConfig.init();
	}

	/**
	 * 取第三方SDK开关配置（Base64），成功则缓存；无论成败都用远端与缓存配置完成其余初始化。
	 */
	private void fetchSdkConfig(final Context context) {
		Request request = new Request.RequestBuilder().setUrl(UrlConfig.sSdkConfigUrl)
				.setMethod(Request.HttpMethod.POST)
				.build();
		AppInfo.getInstance().applyHeaders(request, "");
		HttpHelper.createDefault().enqueue(request, new HttpCallback() {
			@Override
			public void onSuccess(Response response) {
				String remote = null;
				try {
					JSONObject json = new JSONObject(response.getBody());
					if ("0".equals(Ut.getJsonString(json, "code", "-1"))) {
						remote = Ut.getJsonString(json, "content", "");
						Ut.setStringParam(context, SP_SDK_CONFIG, KEY_THIRD_SDK_CONFIG, remote);
					}
				} catch (Exception e) {
					Ut.logBaseException(TAG, e);
				}
				Ut.logBaseI(TAG, "sdk config fetched: " + (remote != null));
				initThirdSdks(context, remote);
			}

			@Override
			public void onFailure(ErrorCodeException e) {
				Ut.logBaseE(TAG, "sdk config failed: " + e.getMessage());
				initThirdSdks(context, null);
			}
		});
	}

	private void initThirdSdks(Context context, String remoteConfig) {
		String cached = Ut.getStringParam(context, SP_SDK_CONFIG, KEY_THIRD_SDK_CONFIG, "");
		ThirdSdkHelper.init(context, WelvarenLocalConfig.sIsOpenExamineMode, remoteConfig, cached);
		ThirdPluginManager.getInstance().initPlugins(context);
		try {
			GoogleEntry.getInstance().initLogin(context);
			GoogleEntry.getInstance().initPurchase(context, Ut.getMetaDataString(context, "com.welvaren.google.publickey"));
			GoogleEntry.getInstance().initFireBasePredict(context);
			AIHelpEntry.getInstance().initAIHelpByLanguage(context, Ut.getMetaDataString(context, "com.welvaren.aihelp.appid"));
			if (context instanceof Activity) {
				IronsourceEntry.getInstance().initAdvertise((Activity) context);
				ImagePicker.getInstance().setActivity((Activity) context);
			}
		} catch (Exception e) {
			Ut.logBaseException(TAG, e);
		}
		ShareAndLikeManager.initDefaultConfig();
		StorePraise.showAll(context);
		SdkManager.getInstance().initEvent(context);
		Ut.logBaseI(TAG, "init finished");
	}

	/**
	 * 邮箱后缀配置：服务器给出版本与 plist，版本比已存的新时解析保存。
	 */
	protected void getEmailConfig(final Context context) {
		Request request = new Request.RequestBuilder().setUrl(UrlConfig.sEmailConfigUrl)
				.setMethod(Request.HttpMethod.POST)
				.build();
		AppInfo.getInstance().applyHeaders(request, "");
		HttpHelper.createDefault().enqueue(request, new HttpCallback() {
			@Override
			public void onSuccess(Response response) {
				try {
					JSONObject json = new JSONObject(response.getBody());
					if (!"0".equals(Ut.getJsonString(json, "code", "-1"))) {
						Ut.logBaseE(TAG, "email config: " + Ut.getJsonString(json, "content", ""));
						return;
					}
					JSONObject content = Ut.getJsonObject(json, "content");
					String version = Ut.getJsonString(content, "version", "");
					MailboxInfoStore store = new MailboxInfoStore(context);
					if (store.compareVersions(version, store.getString2(context, KEY_MAIL_INFO_VERSION)) > 0) {
						String plist = Ut.getJsonString(content, "plist", "");
						store.saveString(context, KEY_MAIL_INFO, store.parseMailboxInfo(new ByteArrayInputStream(plist.getBytes("UTF-8"))));
						store.saveString(context, KEY_MAIL_INFO_VERSION, version);
					}
					Ut.logBaseI(TAG, "email config version " + version);
				} catch (Exception e) {
					Ut.logBaseException(TAG, e);
				}
			}

			@Override
			public void onFailure(ErrorCodeException e) {
				Ut.logBaseE(TAG, "email config failed: " + e.getMessage());
			}
		});
	}
}
