package com.welvaren.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.PermissionUtils;
import com.welvaren.plugin.base.PlatSdkManager;
import com.welvaren.utils.Ut;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import dalvik.system.DexClassLoader;

/**
 * SDK对外接口：游戏层（FNSpecialAdapterHW）与插件更新调用这里，转给 PlatSdkManager/SdkManager。
 * 参数顺序或含义与 SdkManager 不同之处在这里转换。
 */
public class Welvaren {

	/** SDK壳版本号（Version.getSdkShellVersion 反射读取） */
	public static String VERSION = "4.0.0.10";

	/** 是否开启登录后的插件更新 */
	public static boolean isOpenBaseUpdate = true;

	/** 权限申请参数：逗号分隔的权限名与说明文字 */
	public static final String PARAM_PERMISSIONS = "hw_param_permissions";
	public static final String PARAM_PERMISSION_DESC = "hw_param_permission_desc";

	private static final String SP_PLUGIN_MD5 = "welvaren_plugin_md5";

	private static final Welvaren INSTANCE = new Welvaren();

	private Welvaren() {
	}

	public static Welvaren getInstance() {
		return INSTANCE;
	}

	private static PlatSdkManager sdk() {
		return PlatSdkManager.getInstance();
	}

	// ---------------- 账号 ----------------

	public boolean isLogin() {
		return sdk().isLogin();
	}

	public void bindTmpAccount(Activity activity, SsjjHaiWaiListener listener) {
		sdk().bindTmpAccount(activity, listener);
	}

	public void uploadEmail(Activity activity, SsjjHaiWaiListener listener) {
		sdk().uploadEmail(activity, listener);
	}

	public void cancelUser(Activity activity, SsjjHaiWaiListener listener) {
		sdk().cancelUser(activity, listener);
	}

	// ---------------- 日志与事件 ----------------

	public void loadStartBeforeLoginLog(Activity activity, Map<String, Object> map) {
		SdkManager.loadStartBeforeLoginLog(activity, map);
	}

	public void loadFinishBeforeLoginLog(Activity activity, Map<String, Object> map) {
		SdkManager.loadFinishBeforeLoginLog(activity, map);
	}

	public void clickEnterLog(Activity activity, Map<String, Object> map) {
		sdk().clickEnterLog(activity, map);
	}

	public void loginServerLog(Activity activity, Map<String, Object> map) {
		sdk().loginServerLog(activity, map);
	}

	public void createRoleLog(Activity activity, Map<String, Object> map) {
		sdk().createRoleLog(activity, map);
	}

	public void roleLevelLog(Activity activity, Map<String, Object> map) {
		sdk().roleLevelLog(activity, map);
	}

	public void enterSuccessLog(Activity activity, Map<String, Object> map) {
		sdk().enterSuccessLog(activity, map);
	}

	public void roleLoginLog(Activity activity, Map<String, Object> map) {
		sdk().roleLoginLog(activity, map);
	}

	public void purchaseEvent(Activity activity, Map<String, Object> map) {
		sdk().purchaseEvent(activity, map);
	}

	public void finishGuideEvent(Activity activity, Map<String, Object> map) {
		sdk().logFinishGuideEvent(activity, map);
	}

	public void marryEvent(Activity activity, Map<String, Object> map) {
		sdk().logMarryEvent(activity, map);
	}

	public void joinGangsEvent(Activity activity, Map<String, Object> map) {
		sdk().logJoinGangsEvent(activity, map);
	}

	public void speakWorld(Activity activity, Map<String, Object> map) {
		sdk().logSpeakWorldEvent(activity, map);
	}

	public void eventLog(Activity activity, String eventName) {
		sdk().logEvent(activity, eventName);
	}

	public void eventAFLog(Activity activity, String eventName) {
		sdk().logAfEvent(activity, eventName, null);
	}

	public void eventFBLog(Activity activity, String eventName) {
		sdk().logFbEvent(activity, eventName, null);
	}

	// ---------------- 扩展 ----------------

	public void openCustomerServices(Activity activity, String serverId, String roleId, String gameName) {
		sdk().openCustomerServices(activity, serverId, roleId, gameName);
	}

	public void setCustomerServicesStateCallback(SsjjHaiWaiListener listener) {
		sdk().setCustomerServicesStateCallback(listener);
	}

	/** 头像上传：扩展模块取 (图片路径, 上传类型, 参数, 是否压缩)；上传类型为空时用默认值，压缩为缩略图 */
	public void uploadHeadImage(String imagePath, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().uploadHeadImage(imagePath, null, params, true, listener);
	}

	public void getHeadImage(Activity activity, String url, SsjjHaiWaiListener listener) {
		sdk().getHeadImage(activity, url, listener);
	}

	public void pickImageFromCamera(Activity activity, String outputPath, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().pickImageFromCamera(activity, outputPath, params, listener);
	}

	public void pickImageFromLocal(Activity activity, SsjjHaiWaiListener listener) {
		sdk().pickImageFromLocal(activity, listener);
	}

	public void pickImageFromCrop(Activity activity, String imagePath, String outputPath, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().pickImageFromCrop(activity, imagePath, outputPath, params, listener);
	}

	public void storePraiseGuide(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().storePraiseGuide(activity, params, listener);
	}

	public void storePraise(Activity activity, SsjjHaiWaiListener listener) {
		sdk().storePraise(activity, listener);
	}

	public void showShareDialog(Activity activity, SsjjHaiWaiParams params, String roleId, String serverId, SsjjHaiWaiListener listener) {
		sdk().showShareDialog(activity, params, roleId, serverId, listener);
	}

	public void showLikeDialog(Activity activity, SsjjHaiWaiParams params, String roleId, String serverId, SsjjHaiWaiListener listener) {
		sdk().showLikeDialog(activity, params, roleId, serverId, listener);
	}

	/** 扩展模块按位置把三个参数交给 TranslateCenter (源语言, 目标语言, 内容)，故按这个顺序传 */
	public void translateContent(Activity activity, String fromLanguage, String toLanguage, String content, SsjjHaiWaiListener listener) {
		sdk().translateContent(activity, fromLanguage, toLanguage, content, listener);
	}

	public void translateBatch(Activity activity, String fromLanguage, String toLanguage, String content, SsjjHaiWaiListener listener) {
		sdk().translateBatch(activity, fromLanguage, toLanguage, content, listener);
	}

	public boolean selectLanguage(Activity activity, String language) {
		return sdk().selectLanguage(language);
	}

	public boolean isRewardedVideoAdAvailable() {
		return sdk().isRewardedVideoAdAvailable();
	}

	public void showRewardedVideoAd(String placementName, String position, SsjjHaiWaiListener listener) {
		sdk().showRewardedVideoAd(placementName, position, listener);
	}

	public boolean invoke(Activity activity, String methodName, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		return sdk().invoke(activity, methodName, params, listener);
	}

	public void joinVKGroup(Activity activity, int groupId, String groupLink, SsjjHaiWaiListener listener) {
		sdk().joinVKGroup(activity, groupId, groupLink, listener);
	}

	public void getFireBaseData(Activity activity, SsjjHaiWaiListener listener) {
		sdk().getFireBaseData(activity, listener);
	}

	public void showCafePage(Activity activity, String pageId) {
		sdk().showCafePage(activity, pageId);
	}

	public void showNaverSdkFullBanner(Activity activity) {
		sdk().showNaverSdkFullBanner(activity);
	}

	public void openBBS(Activity activity, String url, String title) {
		sdk().openBBS(activity, url, title);
	}

	/** 网页地址与标题取自参数 hw_param_url、hw_param_title */
	public void openSdkWebview(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().openSdkWebview(activity, params.get("hw_param_url"), params.get("hw_param_title"), listener);
	}

	public void getHFGameInfo(Activity activity, SsjjHaiWaiListener listener) {
		sdk().getHFGameInfo(activity, listener);
	}

	public void showHFGame(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().showHFGame(activity, params, listener);
	}

	public void getSdkData(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		sdk().getSdkData(activity, params, listener);
	}

	public void getPurchaseProductCurrencyCode(Activity activity, String productId, SsjjHaiWaiListener listener) {
		sdk().getPurchaseProductCurrencyCode(activity, productId, listener);
	}

	/**
	 * 申请 hw_param_permissions 中的权限（逗号分隔），结果原样回调：0 全部授予，1 有拒绝。
	 */
	public void checkPermissions(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		List<String> permissions = new ArrayList<String>();
		String value = params == null ? null : params.get(PARAM_PERMISSIONS);
		if (!Ut.isStringEmpty(value)) {
			for (String permission : value.split(",")) {
				if (!Ut.isStringEmpty(permission.trim())) {
					permissions.add(permission.trim());
				}
			}
		}
		if (permissions.isEmpty()) {
			if (listener != null) {
				listener.onCallback(1, "no permission to request", params);
			}
			return;
		}
		PermissionUtils.showPermissionRequest(activity, permissions.toArray(new String[0]),
				LanguageUtils.translate(params.get(PARAM_PERMISSION_DESC) == null ? "" : params.get(PARAM_PERMISSION_DESC)), listener);
	}

	/**
	 * Google 同意模式：询问是否同意收集信息，结果与"已询问"记入 AppInfo。
	 */
	public void showRequestConsentModeDialog(Activity activity) {
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppInfo.getInstance().setIsCollectUserInfoByConsentMode(which == DialogInterface.BUTTON_POSITIVE);
				AppInfo.getInstance().setHasShowGoogleConsentModeInInit(true);
				dialog.dismiss();
			}
		};
		new AlertDialog.Builder(activity)
				.setTitle(LanguageUtils.translate("隱私設置"))
				.setMessage(LanguageUtils.translate("是否同意我們收集設備與使用資訊，以改善遊戲體驗？"))
				.setPositiveButton(LanguageUtils.translate("同意"), onClick)
				.setNegativeButton(LanguageUtils.translate("不同意"), onClick)
				.setCancelable(false)
				.show();
	}

	// ---------------- 插件更新 ----------------

	/** 已加载插件的 md5，没有时为 "" */
	public String getPluginMd5Sp(Context context, String pluginName) {
		return Ut.getStringParam(context, SP_PLUGIN_MD5, pluginName, "");
	}

	/**
	 * 从插件目录加载入口类（datPackageName）；入口是 Observer 时接入 SdkManager 的扩展通信，
	 * 并把 bundle 发给它。成功后记下插件 md5。
	 */
	public void startLoadPlugin(Context context, DatEntry entry, Bundle bundle) {
		try {
			File dir = new File(Helper.getDirFilePath(context, entry.getName()));
			StringBuilder dexPath = new StringBuilder();
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					String name = file.getName();
					if (name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".apk")) {
						if (dexPath.length() > 0) {
							dexPath.append(File.pathSeparator);
						}
						dexPath.append(file.getAbsolutePath());
					}
				}
			}
			DexClassLoader loader = new DexClassLoader(dexPath.toString(), context.getCodeCacheDir().getAbsolutePath(),
					null, context.getClassLoader());
			Object plugin = loader.loadClass(entry.getDatPackageName()).getConstructor().newInstance();
			if (plugin instanceof Observer) {
				SdkManager.getInstance().getObservable().addObserver((Observer) plugin);
				SdkManager.getInstance().notifyChanged(entry.getName(), "startLoadPlugin", bundle);
			}
			Ut.setStringParam(context, SP_PLUGIN_MD5, entry.getName(), entry.getDatSign());
			Ut.logBaseI("Welvaren", "plugin " + entry.getName() + " loaded");
		} catch (Exception e) {
			Ut.logBaseException("Welvaren", e);
		}
	}
}
