/*
 * Routes named feature calls from the game-facing adapter interface to the Welvaren SDK singleton,
 * then translates the results back. init fills the shared static sApiSet that isSurportApi answers
 * from. invoke moves each call onto the UI thread and picks a private handler by comparing funName
 * to string constants. Handlers copy or rename values from SsjjFNParams into SsjjHaiWaiParams or
 * plain maps, call the SDK, and rebuild an SsjjFNParams for the caller's listener in the SDK
 * callback; success and failure codes differ from handler to handler. Two static flags tie the two
 * payment logging calls together so that whichever runs first suppresses the other for the rest of
 * the process.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so that each concrete adapter in this package supplies getRegion; the dispatch and
 * parameter conversion shown here are shared by every subclass.
 */
public abstract class FNSpecialAdapterHW extends SsjjFNSpecialAdapter {

	private static final String tag = "FNSpecialAdapterHaiwai";
	
	/**
	 * Static, so one set serves every instance of every subclass; init adds to it and nothing here
	 * removes from it, so a name stays supported once any instance has been initialised, and
	 * repeated init calls add no duplicates.
	 */
	protected static Set<String> sApiSet = new HashSet<String>();
	
	/**
	 * Passed as the type argument of showShareAndLike; only an exact match against this value
	 * opens the share dialog, and any other value opens the like dialog.
	 */
	private static final String SHRAE_TYPE = "share";
	private static final String LIKE_TYPE  = "like";

	/**
	 * Set by logPaySuccess and checked by logPayFinish, while the flag below works the other way
	 * round; both are static, so the first payment log path to run blocks the other for the
	 * process lifetime across all instances.
	 */
	private static boolean isUseLogPaySuc = false;
	private static boolean isUseLogPayFinish = false;
	
	public FNSpecialAdapterHW() {
		super();
	}

	@Override
	public boolean isSurportApi(String funName) {
		if(sApiSet.contains(funName)){
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void init(Activity context, SsjjFNAdapter fnAdapter) {
		// super.init runs before registration, so the base adapter is set up before any name
		// becomes visible to isSurportApi.
		super.init(context, fnAdapter);
		
		sApiSet.add("hw_api_getRegionInfo");
		sApiSet.add("setCallbackHWCustomerServiceState");
		sApiSet.add("hw_api_openCustomerServices");
		sApiSet.add("hw_api_bindTempAccount");
		sApiSet.add("hw_api_uploadEmail");
		sApiSet.add("hw_api_cancelUser");
		sApiSet.add("hw_api_deleteAccount");
		sApiSet.add("hw_api_uploadHeadImage");
		sApiSet.add("hw_api_pickImageFromLocal");
		sApiSet.add("hw_api_pickImageFromCamera");
		sApiSet.add("hw_api_pickImageFromCrop");
		sApiSet.add("hw_api_getHeadImage");
		sApiSet.add("hw_api_translateContent");
		sApiSet.add("hw_api_translateBatch");
		sApiSet.add("hw_api_invoke");
		sApiSet.add("hw_api_joinVKGroup");
		sApiSet.add("hw_api_getFirebaseToken");
		sApiSet.add("hw_api_showBbs");
		sApiSet.add("hw_api_openSdkWebview");
		sApiSet.add("hw_api_cfgData");
		sApiSet.add("hw_api_getFNDeviceId");
		sApiSet.add("checkUpdateHW");
		sApiSet.add("checkPermissionsHW");
		sApiSet.add("hw_api_getHFGameInfo");
		sApiSet.add("hw_api_showHFGame");
		sApiSet.add("hw_api_getSdkData");
		
		// log
		sApiSet.add("hw_api_logPaySuccess");
		sApiSet.add("func_logPayFinish");
		sApiSet.add("hw_api_logRoleLoginLog");
		sApiSet.add("hw_api_logEventLog");
		
		// 应用评价
		sApiSet.add("hw_api_storePraiseGuide");
		sApiSet.add("storeGuide");
		sApiSet.add("hw_api_storePraise");

		// 分享与喜欢
		sApiSet.add("hw_api_fbShowShareDialog");
		sApiSet.add("hw_api_facebookShareAndLike");
		sApiSet.add("hw_api_fbShowLikeDialog");
		
		// 激励视频
		sApiSet.add("hw_api_isRewardedVideoAvailable");
		sApiSet.add("hw_api_showRewardedVideo");
		
		//语言选择
		sApiSet.add("hw_api_selectLanguage");

		// The currency-code name is registered only when FNInfo.getSYChannel() equals "11"
		// ignoring case; invoke's branch for it does not check the channel.
		if("11".equalsIgnoreCase(FNInfo.getSYChannel())){
			sApiSet.add("hw_api_getPurchaseProductCurrencyCode");
		}

	}
	
	/**
	 * Supplied by each subclass; package-private, so implementations must live in
	 * com.lanvelor.fnsdk.platform.
	 */
	abstract String getRegion();
	
	@Override
	public void invoke(final Activity activity, final String funName, final SsjjFNParams params, final SsjjFNListener listener) {
		
		// Every handler runs inside this Runnable on the UI thread, so a call from another thread
		// returns before the work starts; a funName that matches no branch is dropped without any
		// listener callback.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				if("hw_api_openCustomerServices".equals(funName)){
					openCustomerServices(activity, params, listener);
				}else if("hw_api_bindTempAccount".equals(funName)){
					bindTempAccount(activity, listener);
				}else if("hw_api_uploadEmail".equals(funName)){
					uploadEmail(activity, listener);
				}else if("hw_api_cancelUser".equals(funName) || "hw_api_deleteAccount".equals(funName)){
					deleteAccount(activity, listener);
				}else if("hw_api_uploadHeadImage".equals(funName)){
					uploadHeadImage(activity, params, listener);
				}else if("hw_api_pickImageFromCamera".equals(funName)){
					pickImageFromCamera(activity, params, listener);
				}else if("hw_api_pickImageFromLocal".equals(funName)){
					pickImageFromLocal(activity, params, listener);
				}else if("hw_api_pickImageFromCrop".equals(funName)){
					pickImageFromCrop(activity, params, listener);
				}else if("hw_api_getHeadImage".equals(funName)){
					getHeadImage(activity, params, listener);
				} else if("hw_api_storePraiseGuide".equals(funName)){
					storePraiseGuide(activity, params, listener);
				} else if("storeGuide".equals(funName)){
					storeGuide(activity, params, listener);
				} else if("hw_api_storePraise".equals(funName)){
					storePraise(activity, params, listener);
				}else if("hw_api_logPaySuccess".equals(funName)){
					logPaySuccess(activity, params, listener);
				}
				else if("func_logPayFinish".equals(funName)){
					logPayFinish(activity, params, listener);
				}
				else if("hw_api_logloadStartBeforeLogin".equals(funName)){
					logloadStartBeforeLogin(activity, params, listener);
				}else if("hw_api_logloadFinishBeforeLogin".equals(funName)){
					logloadFinishBeforeLogin(activity, params, listener);
				}else if("hw_api_logClickEnterLog".equals(funName)){
					logClickEnterGame(activity, params, listener);
				}else if("hw_api_logRoleLoginLog".equals(funName)){
					logRoleLogin(activity, params, listener);
				}else if("hw_api_loginServerLog".equals(funName)) {
					loginServerLog(activity, params, listener);
				}else if("hw_api_logFinishGuide".equals(funName)){
					logFinishGuide(activity, params, listener);
				}else if("hw_api_logMarry".equals(funName)){
					logMarry(activity, params, listener);
				}else if("hw_api_logJoinGangs".equals(funName)){
					logJoinGangs(activity, params, listener);
				}else if("hw_api_logSpeakWorld".equals(funName)){
					logSpeakWorld(activity, params, listener);
				}else if("hw_api_logEventLog".equals(funName)){
					logEventLog(activity, params, listener);
				}else if("hw_api_logCreateRoleLog".equals(funName)){
					// These three role logs skip a private handler: roleLogMap picks whichever
					// role and server fields are present, and the SDK call gets no listener.
					Welvaren.getInstance().createRoleLog(activity, roleLogMap(params));
				}else if("hw_api_logRoleLevelLog".equals(funName)){
					Welvaren.getInstance().roleLevelLog(activity, roleLogMap(params));
				}else if("hw_api_logEnterGameLog".equals(funName)){
					Welvaren.getInstance().enterSuccessLog(activity, roleLogMap(params));
				}else if("hw_api_eventLog".equals(funName)){
					// Each of these forwards a single event name read from its own parameter key;
					// none of them reports back to the listener.
					Welvaren.getInstance().eventLog(activity, params.get("hw_param_log_eventName"));
				}else if("hw_api_eventAFLog".equals(funName)){
					Welvaren.getInstance().eventAFLog(activity, params.get("hw_param_AF_eventName"));
				}else if("hw_api_eventFBLog".equals(funName)){
					Welvaren.getInstance().eventFBLog(activity, params.get("hw_param_FB_eventName"));
				}else if("hw_api_selectLanguage".equals(funName)){
					selectLanguage(activity, params, listener);
				}else if("hw_api_getRegionInfo".equals(funName)){
					getRegionInfo(activity, params, listener);
				}

                else if("hw_api_isRewardedVideoAvailable".equals(funName)){
                    isRewardedVideoAvailable(activity, params, listener);
                }else if("hw_api_showRewardedVideo".equals(funName)){
                    showRewardedVideo(activity, params, listener);
                } else if("hw_api_fbShowShareDialog".equals(funName) || "hw_api_facebookShareAndLike".equals(funName)){
                    showShareAndLike(activity, params, listener, SHRAE_TYPE);
                } else if ("hw_api_fbShowLikeDialog".equalsIgnoreCase(funName)) {
                    showShareAndLike(activity, params, listener, LIKE_TYPE);
                }
                else if ("hw_api_translateContent".equals(funName)) {
                    translateContent(activity, params, listener);
                }
                else if("hw_api_translateBatch".equals(funName)){
                    translateBatch(activity, params, listener);
                }
                else if("hw_api_invoke".equals(funName)) {
					invokeSdk(activity, params, listener);
				}
                else if("hw_api_joinVKGroup".equals(funName)) {
					joinVkGroup(activity, params, listener);
				}
				else if("hw_api_getFirebaseToken".equals(funName)){
					getFirebaseToken(activity, params, listener);
				}
				else if("hw_api_cafe_showCafePage".equals(funName) || "kr_api_cafe_showCafePage".equals(funName)) {
					showCafePage(activity, params, listener);
				}else if("hw_api_showActivityFullBanner".equals(funName) 
         		       || "kr_api_showActivityFullBanner".equals(funName)){
         		       showActivityFullBanner(activity, params, listener);
         	}
			else if("hw_api_showBbs".equals(funName)){
				openGameBbs(activity, params, listener);
			}else if("hw_api_openSdkWebview".equals(funName)){
				openSdkWebview(activity, params, listener);
			}else if("setCallbackHWCustomerServiceState".equalsIgnoreCase(funName)){
				setCallbackHWCustomerServiceState(activity, params, listener);
			}else if("hw_api_getHFGameInfo".equalsIgnoreCase(funName)){
				getHFGameInfo(activity, params, listener);
			}else if("hw_api_showHFGame".equalsIgnoreCase(funName)){
				showHFGame(activity, params, listener);
			}else if("hw_api_getSdkData".equals(funName)){
				getSdkData(activity, params, listener);
			}else if("checkPermissionsHW".equals(funName)) {
				checkPermissions(activity, params, listener);
			}else if("checkUpdateHW".equals(funName)) {
				checkUpdate(activity, params, listener);
			}else if("hw_api_getPurchaseProductCurrencyCode".equals(funName)){
				getPurchaseProductCurrencyCode(activity, params, listener);
			}else if ("hw_api_requestGoogleConsentModelDialog".equals(funName)) {
				requestGoogleConsentModeDialog(activity);

			}
        }
		});
		
	}

	/**
	 * Pass-through: all caller values go to the SDK under their own keys, and the SDK's code,
	 * message and full result come back with no renaming.
	 */
	private void checkPermissions(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
		SsjjHaiWaiParams hiwParams = convertFnParams(params);
		Welvaren.getInstance().checkPermissions(activity, hiwParams, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (listener != null) {
					listener.onCallback(code, msg, convertSsjjHaiWaiParams(data));
				}
			}
		});
	}

	/**
	 * Fire-and-forget; no listener is involved.
	 */
	private void requestGoogleConsentModeDialog(Activity activity){
		Welvaren.getInstance().showRequestConsentModeDialog(activity);
	}

	private void getPurchaseProductCurrencyCode(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
		// A missing product id reports code 0 with empty params before the SDK is called; the
		// success path also reports 0 but adds hw_param_product_currency_code.
		String productId = params.get("hw_param_product_id");
		if(productId == null){
			listener.onCallback(0, "productId 错误", new SsjjFNParams());
			return;
		}
		Welvaren.getInstance().getPurchaseProductCurrencyCode(activity,productId, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {

				// Success reads price_currency_code from the SDK result and renames it; any
				// nonzero SDK code becomes 1 with empty params.
				if(code == 0){
					String currency_code = data.get("price_currency_code");
					if (listener != null){
						SsjjFNParams params = new SsjjFNParams();
						params.put("hw_param_product_currency_code", currency_code);
						listener.onCallback(0, "获取成功", params);
					}
				}else {
					if (listener != null){
						listener.onCallback(1, "获取失败", new SsjjFNParams());
					}
				}
			}
		});
	}

	/**
	 * Reports 0 only when the SDK succeeds and returns a non-empty hFGameInfo; a null result or an
	 * empty value becomes 1 with a fixed message, and an SDK failure becomes 1 with the SDK
	 * message.
	 */
	private void getHFGameInfo(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
		Welvaren.getInstance().getHFGameInfo(activity, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					if (data != null) {
						String hFGameInfo = data.get("hFGameInfo");
						if (!TextUtils.isEmpty(hFGameInfo)) {
							SsjjFNParams fnParams = new SsjjFNParams();
							fnParams.put("hw_param_hFGameInfo", hFGameInfo);
							if (listener != null) {
								listener.onCallback(0, msg, fnParams);
							}
						}else{
							if (listener != null) {
								listener.onCallback(1, "hf game info is empty", new SsjjFNParams());
							}
						}
					}else {
						if (listener != null) {
							listener.onCallback(1, "hf game info is empty", new SsjjFNParams());
						}
					}
				}else {
					if (listener != null) {
						listener.onCallback(1, msg, new SsjjFNParams());
					}
				}
			}
		});
	}

	private void showHFGame(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
		SsjjHaiWaiParams hiwParams = new SsjjHaiWaiParams();
		// Null params fail at once with code 1 and _keep_ "false", without calling the SDK;
		// otherwise the three game fields are renamed and sent, possibly as null values.
		if (params != null) {
			String gameId = params.get("hw_param_hFGameId");
			String gameMode = params.get("hw_param_hFGameMode");
			String gameChapter = params.get("hw_param_hFGameChapter");
			hiwParams.add("hFGameId", gameId);
			hiwParams.add("hFGameMode", gameMode);
			hiwParams.add("hFGameChapter", gameChapter);
		}else {
			if (listener != null) {
				SsjjFNParams fnParams = new SsjjFNParams();
				fnParams.put("_keep_", "false");
				listener.onCallback(1, "show hf game failed", fnParams);
			}
			return;
		}
		Welvaren.getInstance().showHFGame(activity, hiwParams, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				// The SDK code is forwarded unchanged; only codes 109, 104 and 105 add fields of
				// their own.
				SsjjFNParams fnParams = new SsjjFNParams();
				// 109 carries hFGameExitInfo and is the only code that sets _keep_ to "false".
				if (code == 109) {
					String info = data.get("hFGameExitInfo");
					fnParams.put("hw_param_hFGameExitInfo", info);
					fnParams.put("_keep_", "false");
				}else if (code == 104) {
					// 自定义打点日志
					String data_paramMap_json = data.get("data");
					// For 104 the data string is parsed by fromJson and logged as a custom event
					// under "hfgame", and the raw string is also returned under data; a null data
					// string skips both.
					if (data_paramMap_json != null) {
						SsjjFNParams paramMap = new SsjjFNParams();
						paramMap.fromJson(data_paramMap_json);
						LogUtil.i("打点自定义日志：" + data_paramMap_json);
						FNLog2Manager.getInstance().logCustomEventAdv("hfgame", paramMap);
						fnParams.put("data", data_paramMap_json);
					}
				}else if (code == 105) {
					String gameRoleId = data.get("hfGameRoleId");
					fnParams.put("role_id", gameRoleId);
				}
				// Every code except 109 is marked _keep_ "true", including codes that add no other
				// field.
				if (code != 109) {
					fnParams.put("_keep_", "true");
				}
				if (listener != null) {
					listener.onCallback(code, msg, fnParams);
				}
			}
		});
	}

	private void openGameBbs(Activity activity, SsjjFNParams params, SsjjFNListener listener){
		String url = params.get("hw_param_url");
		String title = params.get("hw_param_title");
		// Opens only when activity is present and hw_param_url is non-empty, and a null title
		// becomes an empty string; no listener callback is made on either path.
		if(activity != null && !TextUtils.isEmpty(url)){
			if (title == null) title = "";

			Welvaren.getInstance().openBBS(activity, url, title);
		}
	}

	private void setCallbackHWCustomerServiceState(Activity activity, SsjjFNParams params,
			final SsjjFNListener listener) {

		// Registers a callback with the SDK rather than making one request; each time the SDK
		// calls it, unreadMessageCount is forwarded with code 0 whatever the SDK code was.
		Welvaren.getInstance().setCustomerServicesStateCallback(new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (listener!= null) {
					String unreadCount = data.get("unreadMessageCount");

					SsjjFNParams fnParams = new SsjjFNParams();
					fnParams.put("unreadMessageCount", unreadCount);
					listener.onCallback(0, "推送成功", fnParams);

				}
			}
		});

	}

	private void openSdkWebview(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Like checkPermissions, values go out through convertFnParams and return through
		// convertSsjjHaiWaiParams, with the SDK code passed as is.
		SsjjHaiWaiParams ssjjHaiWaiParams = convertFnParams(params);
		Welvaren.getInstance().openSdkWebview(activity, ssjjHaiWaiParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				SsjjFNParams fnParams = convertSsjjHaiWaiParams(ssjjHaiWaiParams);
				if(listener != null){
					listener.onCallback(i,s,fnParams);
				}
			}
		});
	}

	private void checkUpdate(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
    	// Answers code 1 "no update" to any non-null listener at once; no SDK call is made and
    	// params are not read.
    	if (listener != null) {
			listener.onCallback(1, "no update", new SsjjFNParams());
		}
	}

	private void joinVkGroup(Activity activity, SsjjFNParams params, final SsjjFNListener listener)
	{
		String groupId = params.get("hw_param_vk_group_id");
		// The group id must be non-empty and all digits before Integer.parseInt below; otherwise
		// the listener gets code 0 with null params. Example: "12345" passes and becomes 12345,
		// while "12a" or "" stops here.
		if (TextUtils.isEmpty(groupId) || !TextUtils.isDigitsOnly(groupId)) {
			LogUtil.e("Invalid groupId: " + groupId);
			if (listener != null) {
				listener.onCallback(0, "Invail groupId: " + groupId, null);
			}
			return;
		}

		String channelName = params.get("hw_param_vk_group_link");
		Welvaren.getInstance().joinVKGroup(activity, Integer.parseInt(groupId), channelName, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				if (listener == null) {
					return;
				}

				// Here SDK success maps to 1 and failure to 0, with null params on both paths.
				if (i == 0) {
					LogUtil.i("Join vk group successful");
					listener.onCallback(1, "Join vk group success", null);
				} else {
					LogUtil.e("Join vk group fail: " + s);
					listener.onCallback(0, s, null);
				}
			}
		});
	}

	private void getFirebaseToken(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		if (activity == null) {
			return;
		}
		// runOnUiThread runs the action at once when already on the UI thread, as it is when
		// reached through invoke; a null activity returns above without any callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().getFireBaseData(activity, new SsjjHaiWaiListener() {
					@Override
					public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
						// Success returns firebaseToken as hw_param_firebaseToken with code 1;
						// failure gives code 0 and empty params.
						if(code == 0){
							String firebaseToken = ssjjHaiWaiParams.get("firebaseToken");
							SsjjFNParams fnParams = new SsjjFNParams();
							fnParams.put("hw_param_firebaseToken", firebaseToken);
							if(listener != null){
								listener.onCallback(1,"FirebaseToken获取成功",fnParams);
								LogUtil.i("FirebaseToken获取成功");
							}
						}else {
							if(listener != null){
								SsjjFNParams fnParams = new SsjjFNParams();
								listener.onCallback(0,"FirebaseToken获取失败",fnParams);
								LogUtil.e("FirebaseToken获取失败");
							}
						}
					}
				});
			}
		});

	}

	private void showCafePage(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
		// The page address comes from the FN config key cafeForumUrl, not from params, and no
		// listener is called.
		String cafeForumUrl = FNPlatInternalMgr.getStringFnConfig("cafeForumUrl");
		Welvaren.getInstance().showCafePage(activity, cafeForumUrl);
	}

	private void showActivityFullBanner(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
		Welvaren.getInstance().showNaverSdkFullBanner(activity);
	}

	private void openCustomerServices(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
		// The three values go to the SDK as read, possibly null; there is no result callback.
		String serverId = params.get("hw_param_serverId");
		String roleId = params.get("hw_param_roleId");
		String storyNode = params.get("hw_param_storyNode");
		Welvaren.getInstance().openCustomerServices(activity, serverId, roleId, storyNode);
	}

	private void bindTempAccount(final Activity activity, final SsjjFNListener listener) {
		Welvaren.getInstance().bindTmpAccount(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				// On success the four account fields are renamed with the hw_param_bind_ prefix
				// and reported with code 1; failure reports 0 with empty params, and the SDK
				// message is passed on both paths.
				if(i == 0){
					String username = ssjjHaiWaiParams.get("username");
					String timestamp = ssjjHaiWaiParams.get("timestamp");
					String suid = ssjjHaiWaiParams.get("suid");
					String suidSignStr = ssjjHaiWaiParams.get("suidSignStr");

					if(listener != null){
						SsjjFNParams params = new SsjjFNParams();
						params.put("hw_param_bind_username", username);
						params.put("hw_param_bind_timestamp", timestamp);
						params.put("hw_param_bind_suid", suid);
						params.put("hw_param_bind_suidSignStr", suidSignStr);
						listener.onCallback(1,  s, params);
						LogUtil.i("bind temp account successful");
					}
				}else{
					if(listener != null){
						SsjjFNParams params = new SsjjFNParams();
						listener.onCallback(0,  s, params);
						LogUtil.i("bind temp account failed");
					}
				}
			}
		});

	}

	private void uploadEmail(final Activity activity, final SsjjFNListener listener) {
		Welvaren.getInstance().uploadEmail(activity, new SsjjHaiWaiListener() {
			
			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				// This handler maps the other way from bindTempAccount: SDK success is reported as
				// 0 and failure as 1, both with null params.
				if(i == 0){
					if(listener != null){
						listener.onCallback(0,  s, null);
						LogUtil.i("upload email successful");
					}
				}else{
					if(listener != null){
						listener.onCallback(1,  s, null);
						LogUtil.e("upload email failed");
					}
				}
			}
		});

	}

	private void deleteAccount(final Activity activity, final SsjjFNListener listener) {
		Welvaren.getInstance().cancelUser(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				// Success is reported as 0 and then FNSDK.invoke("logout") runs, whether or not a
				// listener was given; failure reports 1 and does not log out.
				if(i == 0){
					if(listener != null){
						listener.onCallback(0,  s, null);
						LogUtil.i("cancel user successful");
					}

					// 注销成功后登出
					FNSDK.invoke("logout");
				}else{
					if(listener != null){
						listener.onCallback(1,  s, null);
						LogUtil.e("cancel user failed");
					}
				}
			}
		});
	}

	private void uploadHeadImage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String imagePath = params.get("hw_param_imagePath");
		SsjjHaiWaiParams hwParams = convertFnParams(params);
		// The image path is passed on its own and again inside the full copy of params; success
		// returns every SDK result value converted, with code 1 and an empty message, and failure
		// returns 0 with the SDK message.
		Welvaren.getInstance().uploadHeadImage(imagePath, hwParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				LogUtil.i("上传结果，code: " + i + " ,msg: " + s);
				if(i == 0){
					SsjjFNParams fnParams = convertSsjjHaiWaiParams(ssjjHaiWaiParams);
					LogUtil.i("上传成功: " + fnParams.toJson());
					if (listener != null) {
						listener.onCallback(1,  "", fnParams);
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(0,  "" + s, fnParams);
						LogUtil.e("上传失败，code: " + i + " ,msg: " + s);
					}
				}
			}
		});
	}

	private void pickImageFromCamera(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String camera_outputPath = params.get("hw_param_camera_outputPath");
		SsjjHaiWaiParams hwParams = convertFnParams(params);
		Welvaren.getInstance().pickImageFromCamera(activity, camera_outputPath, hwParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				LogUtil.i("拍照结果，code: " + i + " ,msg: " + s);
				if(i == 0){
					// Only hw_param_camera_outputPath is read back from the SDK result; success
					// reports 1 and failure 0.
					String outputPath = ssjjHaiWaiParams.get("hw_param_camera_outputPath");
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						fnParams.put("hw_param_camera_outputPath", outputPath);
						listener.onCallback(1,  "", fnParams);
						LogUtil.i("pick image from camera successful");
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(0,  "" + s, fnParams);
						LogUtil.e("pick image from camera failed:" + s);
					}
				}
			}
		});
	}

	private void pickImageFromLocal(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Params are not sent to the SDK; the picked file path comes back under
		// hw_param_local_outputPath.
		Welvaren.getInstance().pickImageFromLocal(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				LogUtil.i("选择图片结果，code: " + i + " ,msg: " + s);
				if(i == 0){
					String outputPath = ssjjHaiWaiParams.get("hw_param_local_outputPath");
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						fnParams.put("hw_param_local_outputPath", outputPath);
						listener.onCallback(1,  "", fnParams);
						LogUtil.i("pick image from local successful");
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(0,  "" + s, fnParams);
						LogUtil.e("pick image from local failed:" + s);
					}
				}
			}
		});
	}

	private void pickImageFromCrop(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Final so the callback can return this original path when cropping gives no result.
		final String imagePath = params.get("hw_param_imagePath");
		String outputPath = params.get("hw_param_crop_outputPath");
		SsjjHaiWaiParams hwParams = convertFnParams(params);
		Welvaren.getInstance().pickImageFromCrop(activity, imagePath, outputPath, hwParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				LogUtil.i("裁剪结果，code: " + i + " ,msg: " + s);
				if(i == 0){
					// A success code with a null result still reports failure: code 0, with the
					// input imagePath in place of a crop output.
					if (ssjjHaiWaiParams != null) {
						String outputPath = ssjjHaiWaiParams.get("hw_param_crop_outputPath");
						if(listener != null){
							SsjjFNParams fnParams = new SsjjFNParams();
							fnParams.put("hw_param_crop_outputPath", outputPath);
							listener.onCallback(1,  "", fnParams);
							LogUtil.i("pick image from crop successful");
						}
					}else {
						if(listener != null){
							SsjjFNParams fnParams = new SsjjFNParams();
							fnParams.put("hw_param_crop_outputPath", imagePath);
							listener.onCallback(0,  "" + s, fnParams);
							LogUtil.e("pick image from crop failed:" + s);
						}
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						fnParams.put("hw_param_crop_outputPath", imagePath);
						listener.onCallback(0,  "" + s, fnParams);
						LogUtil.e("pick image from crop failed:" + s);
					}
				}
			}
		});
		
	}
	
	private void getHeadImage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String url = params.get("hw_param_imageUrl");
		Welvaren.getInstance().getHeadImage(activity, url, new SsjjHaiWaiListener() {
			
			@Override
			public void onCallback(final int i, final String s, final SsjjHaiWaiParams ssjjHaiWaiParams) {
				// Both branches post to the main Looper, so the listener runs on the main thread
				// whichever thread the SDK calls back on, and only after this callback has
				// returned.
				if(i == 0){
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							// imageData is carried across as an object, not a string, under
							// hw_param_imageData.
							Object obj = ssjjHaiWaiParams.getObj("imageData");
							
							if(listener != null){
								SsjjFNParams fnParams = new SsjjFNParams();
								fnParams.putObj("hw_param_imageData", obj);
								listener.onCallback(1,  s, fnParams);
								LogUtil.i("get head image successful");
							}
						}
					});
				}else{
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							if(listener != null){
								SsjjFNParams fnParams = new SsjjFNParams();
								listener.onCallback(0,  s, fnParams);
								LogUtil.e("get head image failed");
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * 应用评价引导
	 */
	private void storePraiseGuide(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		SsjjHaiWaiParams hwParams = convertFnParams(params);
		
		Welvaren.getInstance().storePraiseGuide(activity, hwParams, new SsjjHaiWaiListener() {
			
			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				// Success reports 1 with an empty message, and failure reports 0 with the SDK
				// message.
				if(i == 0){
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(1,  "", fnParams);
						LogUtil.i("store praise guide successful");
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(0,  "" + s, fnParams);
						LogUtil.e("store praise guide failed");
					}
				}
			}
		});
	}

	/**
	 * 应用评价引导，成功回调 0，失败回调 1
	 */
	private void storeGuide(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		SsjjHaiWaiParams hwParams = convertFnParams(params);
		// Calls the same SDK method as storePraiseGuide; only the reported codes differ between
		// the two names.
		Welvaren.getInstance().storePraiseGuide(activity, hwParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				if(i == 0){
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(0,  "", fnParams);
						LogUtil.i("store praise guide successful");
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(1,  "" + s, fnParams);
						LogUtil.e("store praise guide failed");
					}
				}
			}
		});
	}

	/**
	 * 跳转去评分
	 */
	private void storePraise(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Params are not read; success reports 1 and failure 0 with the SDK message.
		Welvaren.getInstance().storePraise(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				if(i == 0){
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(1,  "", fnParams);
						LogUtil.i("store praise successful");
					}
				}else{
					if(listener != null){
						SsjjFNParams fnParams = new SsjjFNParams();
						listener.onCallback(0,  "" + s, fnParams);
						LogUtil.e("store praise failed");
					}
				}
			}
		});
	}
	
	private void showShareAndLike(Activity activity, SsjjFNParams params, final SsjjFNListener listener, String type){
		LogUtil.i("调用showShareAndLike：" + type);
		// Share and like settings come from FN config, not params; only the role and server ids
		// come from the caller, and vkJoinGroupID is added through addObj as a number.
		SsjjHaiWaiParams hwParams = new SsjjHaiWaiParams();
		hwParams.add("fbPageId",FNPlatInternalMgr.getStringFnConfig("fbPageId"));
		hwParams.add("fbLikeUrl",FNPlatInternalMgr.getStringFnConfig("fbLikeUrl"));
		hwParams.add("fbShareLink",FNPlatInternalMgr.getStringFnConfig("fbShareLink"));
		hwParams.add("fbShareImageUrl",FNPlatInternalMgr.getStringFnConfig("fbShareImageUrl"));
		hwParams.addObj("vkJoinGroupID", FNPlatInternalMgr.getIntFnConfig("vkJoinGroupID"));
		hwParams.add("vkJoinGroupLink",FNPlatInternalMgr.getStringFnConfig("vkJoinGroupLink"));
		hwParams.add("vkShareTitle",FNPlatInternalMgr.getStringFnConfig("vkShareTitle"));
		hwParams.add("vkShareLink",FNPlatInternalMgr.getStringFnConfig("vkShareLink"));
		hwParams.add("vkShareImageUrl",FNPlatInternalMgr.getStringFnConfig("vkShareImageUrl"));
		hwParams.add("vkShareDescription",FNPlatInternalMgr.getStringFnConfig("vkShareDescription"));

		String roleId = params.get("hw_param_fb_roleId");
		String serverId = params.get("hw_param_fb_serverId");
		
		SsjjHaiWaiListener listener0 = new SsjjHaiWaiListener() {
			
			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				if(listener != null){
					SsjjFNParams fnParams = new SsjjFNParams();
					// When the SDK returns no data, no msg is set, so the listener message is
					// null.
					if (ssjjHaiWaiParams != null) {
						String sharedType = ssjjHaiWaiParams.get("type_shared");
						String sharedMsg = ssjjHaiWaiParams.get("msg");
						fnParams.put("type_shared", sharedType);
						fnParams.put("msg", sharedMsg);
					}
					// SDK 0 becomes 1 and any other code becomes 0, with the same params on both
					// paths.
					if(i == 0){
						listener.onCallback(1,  fnParams.get("msg"), fnParams);
						LogUtil.i("show share and like successful");
					}else{
						listener.onCallback(0,  fnParams.get("msg"), fnParams);
						LogUtil.e("show share and like successful");
					}
				}
			}
		};
		if(SHRAE_TYPE.equals(type)){
			Welvaren.getInstance().showShareDialog(activity, hwParams, roleId, serverId, listener0);
		} else {
			Welvaren.getInstance().showLikeDialog(activity, hwParams, roleId, serverId, listener0);
		}
	}

	/**
	 * 支付成功事件统计
	 */
	@Deprecated
	private void logPaySuccess(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Skipped entirely once logPayFinish has run in this process. Example: logPayFinish then
		// logPaySuccess sends nothing on the second call; in the reverse order logPaySuccess sends
		// and sets its flag, so later logPayFinish calls send nothing while further logPaySuccess
		// calls keep sending.
		if (!isUseLogPayFinish) {
			// Empty strings are used only when params is null; a params object without these keys
			// gives null values.
			String purchase_amount = "";
			String orderId = "";
			if (params != null) {
				purchase_amount = params.get("hw_param_log_money"); // 支付金额
				orderId = params.get("hw_param_order_id"); //订单号
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// The order id goes under two event keys here, while logPayFinish sets only
			// event_order_id.
			map.put("event_purchase_amount", purchase_amount);
			map.put("event_purchase_orderId", orderId);
			map.put("event_order_id", orderId);
			Welvaren.getInstance().purchaseEvent(activity, map);
			isUseLogPaySuc = true;
			LogUtil.i("logPaySuccess：price=" + purchase_amount + ",orderId=" + orderId);
		}
	}

	/**
	 * 支付完成事件统计
	 */
	private void logPayFinish(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Reads different keys (param_pay_money, param_pay_orderid) from logPaySuccess, and is
		// blocked once logPaySuccess has run.
		if (!isUseLogPaySuc) {
			String purchase_amount = "";
			String order_id = "";
			if (params != null) {
				purchase_amount = params.get("param_pay_money"); // 支付金额
				order_id = params.get("param_pay_orderid"); // 订单号
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("event_purchase_amount", purchase_amount);
			map.put("event_order_id", order_id);
			Welvaren.getInstance().purchaseEvent(activity, map);
			isUseLogPayFinish = true;
			LogUtil.i("logPayFinish：price=" + purchase_amount + ",orderId=" + order_id);
		}
	}
	
	private void logloadStartBeforeLogin(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// This and the next two send a fixed event with a null map; params and listener are not
		// used.
		LogUtil.i("logloadStartBeforeLogin");
		Welvaren.getInstance().loadStartBeforeLoginLog(activity, null);
	}

	private void logloadFinishBeforeLogin(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logloadFinishBeforeLogin");
		Welvaren.getInstance().loadFinishBeforeLoginLog(activity, null);
	}
	
	private void logClickEnterGame(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logClickEnterGame");
		Welvaren.getInstance().clickEnterLog(activity, null);
	}

	/**
	 * 角色登录游戏事件统计
	 */
	private void logRoleLogin(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logRoleLogin");
		// Both values are put even when missing, so a null name or id reaches the SDK as a null
		// map value, unlike roleLogMap, which leaves absent keys out.
		String roleName = params.get("hw_param_log_roleName");
		String roleID = params.get("hw_param_log_roleId");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("event_role_name", roleName);
		map.put("event_role_id", roleID);
		Welvaren.getInstance().roleLoginLog(activity, map);
	}
	
	private void logFinishGuide(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// An empty id is sent when params is null; a missing key sends null.
		String guideContentID = "";
		if (params != null) {
			guideContentID = params.get("hw_param_logFinishGuide_contentId"); // 新手引导id
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("event_finish_guide_content_id", guideContentID);
		Welvaren.getInstance().finishGuideEvent(activity, map);
	}

	private void logMarry(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// The marry, join-gangs and speak-world events each send an empty map; nothing from params
		// is sent.
		Map<String, Object> map = new HashMap<String, Object>();
		Welvaren.getInstance().marryEvent(activity, map);
	}
	
	private void logJoinGangs(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		Welvaren.getInstance().joinGangsEvent(activity, map);
	}

	private void logSpeakWorld(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		Welvaren.getInstance().speakWorld(activity, map);
	}
	
	/**
	 * 自定义事件统计
	 */
	private void logEventLog(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Reads hw_param_logEventName, a different key from the hw_api_eventLog branch in invoke,
		// which reads hw_param_log_eventName; both end in the same SDK eventLog call.
		String key = params.get("hw_param_logEventName");
		Welvaren.getInstance().eventLog(activity, key);
	}

	/**
	 * 语言选择
	 */
	private void selectLanguage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String type = params.get("hw_param_language_type");
		// The switch happens before the listener check, so a null listener still changes the
		// language; the result is a synchronous boolean reported as 1 or 0, with null params.
		boolean result = Welvaren.getInstance().selectLanguage(activity, type);
		if (listener == null) {
			return;
		}

		if (result) {
			listener.onCallback(1, "Switch success",  null);
		} else {
			listener.onCallback(0, "Switch fail", null);
		}
	}

	private void isRewardedVideoAvailable(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
        // A null listener returns before the SDK is asked; availability is a synchronous boolean
        // reported as 1 or 0.
        if (listener == null) {
            return;
        }
        boolean vedioAvailable = Welvaren.getInstance().isRewardedVideoAdAvailable();
        if (vedioAvailable){
            listener.onCallback(1,"广告加载成功", null);
        }else{
            listener.onCallback(0, "广告正在加载", null);
        }
    }

    private void showRewardedVideo(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
        if (listener == null) {
            return;
        }
        // Login is checked first; when not logged in, no ad is requested and code 0 is returned.
        boolean hasLogin = Welvaren.getInstance().isLogin();
        if (!hasLogin) {
            listener.onCallback(0, "Please login first",  null);
            return;
        }
        String placementName = params.get("hw_param_video_placementName");
        String position = params.get("hw_param_video_position");

        Welvaren.getInstance().showRewardedVideoAd(placementName, position, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {

                // Success copies the four placement and reward fields under hw_param_video_ keys;
                // any failure gives 0 and null params.
                if (i == 0){
                    SsjjFNParams fnParams = new SsjjFNParams();
                    fnParams.put("hw_param_video_placementId", ssjjHaiWaiParams.get("placementId"));
                    fnParams.put("hw_param_video_placementName", ssjjHaiWaiParams.get("placementName"));
                    fnParams.put("hw_param_video_rewardName", ssjjHaiWaiParams.get("rewardName"));
                    fnParams.put("hw_param_video_rewardAmount", ssjjHaiWaiParams.get("rewardAmount"));

                    listener.onCallback(1, "Play video success", fnParams);
                }else{
                    listener.onCallback(0, "Play video fail", null);
                }
             }
        });

    }
	
    private void translateContent(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("调用加翻译接口...");
        String fromLanguage = params.get("hw_param_translate_source");
        String targetLanguage = params.get("hw_param_translate_target");
        String content = params.get("hw_param_translate_content");
        Welvaren.getInstance().translateContent(activity, fromLanguage, targetLanguage, content, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int i, String content, SsjjHaiWaiParams ssjjHaiWaiParams) {
                // The callback string serves as the message and, on success, also as
                // hw_param_translate_result with code 1; failure passes it as the message with
                // code 0 and empty params.
                if (i == 0) {
                	SsjjFNParams fnParams = new SsjjFNParams();
                    fnParams.put("hw_param_translate_result", content);
                    if (listener != null) {
						listener.onCallback(1, content, fnParams);
					}
                } else {
                    if (listener != null) {
						listener.onCallback(0, content, new SsjjFNParams());
					}
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void translateBatch(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("调用加翻译接口...");
        String fromLanguage = params.get("hw_param_translate_source");
        String targetLanguage = params.get("hw_param_translate_target");
        // Builds a JSON array string from the FNParam list in the object map. Example: two items
        // whose toJson gives {"a":1} and {"b":2} produce [{"a":1},{"b":2}], and no comma follows
        // the last index.
        StringBuilder content = new StringBuilder();
        try {
            List<FNParam> valueList = (List<FNParam>) params.getObj("hw_param_translate_content");
            if(valueList != null && !valueList.isEmpty()){
                content.append("[");
                for (int i=0; i<valueList.size(); i++){
                    FNParam value = valueList.get(i);
                    content.append(value.toJson());
                    if (i < valueList.size()-1){
                        content.append(",");
                    }

                }
                content.append("]");
            }
        }catch (Throwable e){
            // A failed cast, including one raised while reading an item, discards any partial text
            // so the fallback below applies.
            content = new StringBuilder();
        }
        // If no array was built (list absent, empty or unreadable), the plain string under the
        // same key is sent as is; if that is missing too, an empty string goes to the SDK.
        if(TextUtils.isEmpty(content.toString()) && params.get("hw_param_translate_content") != null){
            content = new StringBuilder(params.get("hw_param_translate_content"));
        }

        Welvaren.getInstance().translateBatch(activity, fromLanguage, targetLanguage, content.toString(), new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int i, String content, SsjjHaiWaiParams ssjjHaiWaiParams) {
                // Unlike translateContent, batch success is reported as 0 and failure as 1.
                if (i == 0) {
                    SsjjFNParams fnParams = new SsjjFNParams();
                    fnParams.put("hw_param_translate_result", content);
                    if (listener != null) {
						listener.onCallback(0, content, fnParams);
					}
                } else {
                    if (listener != null) {
						listener.onCallback(1, content, new SsjjFNParams());
					}
                }
            }
        });
    }
	private void getSdkData(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// A null activity returns with no callback; success returns the full SDK result converted
		// with code 0, and failure gives 1 with empty params.
		if (activity == null) {
			return;
		}

		SsjjHaiWaiParams hiwParams = convertFnParams(params);
		Welvaren.getInstance().getSdkData(activity, hiwParams, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					SsjjFNParams fnParams = convertSsjjHaiWaiParams(data);
					if (listener != null) {
						listener.onCallback(0, "获取成功", fnParams);
					}
				}else {
					if (listener != null) {
						listener.onCallback(1, "获取失败", new SsjjFNParams());
					}
				}
			}
		});
	}


	private void invokeSdk(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Both activity and listener are required; without either one the call returns silently.
		if (activity == null) {
			return;
		}

		if (listener == null){
			return;
		}

		String methodName = params.get("hw_param_invoke_method_name");
		// Method params are read from the object map as an SsjjFNParams; a null value becomes
		// empty SDK params through convertFnParams.
		SsjjFNParams methodParams = (SsjjFNParams) params.getObj("hw_param_invoke_method_params");
		SsjjHaiWaiParams hwParams = convertFnParams(methodParams);
		boolean isInvoke = Welvaren.getInstance().invoke(activity, methodName, hwParams, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					if (listener != null) {
						SsjjFNParams fnParams = new SsjjFNParams();
						SsjjFNParams returnParams = new SsjjFNParams();
						// The SDK result is copied into its own SsjjFNParams and nested as an
						// object under hw_param_invoke_method_result, so the caller reads it with
						// getObj.
						returnParams.map().putAll(data.toStrMap());
						returnParams.mapObj().putAll(data.toObjMap());
						fnParams.putObj("hw_param_invoke_method_result", returnParams);
						listener.onCallback(0, msg, fnParams);
					}
				}else {
					listener.onCallback(1, msg, new SsjjFNParams());
				}
			}
		});

		// The SDK's return value tells whether methodName exists; false adds a code 1 callback
		// naming the method.
		if (!isInvoke){
			listener.onCallback(1, "method：" + methodName + " is not exist", new SsjjFNParams());
		}
	}

	private SsjjHaiWaiParams convertFnParams(SsjjFNParams params) {
		
		// Copies the object map and then the string map of params into a new SsjjHaiWaiParams by
		// writing into the maps that toObjMap and toStrMap return; keys keep their names, and null
		// params give empty params.
		SsjjHaiWaiParams hwParams = new SsjjHaiWaiParams();
		
		if (params != null) {
			hwParams.toObjMap().putAll(params.mapObj());
			hwParams.toStrMap().putAll(params.map());
		}
		
		return hwParams;
	}
	
	private JSONObject transformJson(String funcType, String apiName, String apiDescription, boolean needEditText) {

		// Builds one JSON object with four fields; a JSONException is only printed, and the object
		// is returned with whatever fields were set before it.
		JSONObject j1 = new JSONObject();
		try {
			j1.put("funcType", funcType);
			j1.put("apiName", apiName);
			j1.put("apiDescription", apiDescription);
			j1.put("needEditText", needEditText);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return j1;
	}
	
	/**
	 * 通用转换 把SsjjHaiWaiParams转换成SsjjFNParams
	 * 
	 * @param ssjjHaiWaiParams
	 * @return
	 */
	private SsjjFNParams convertSsjjHaiWaiParams(SsjjHaiWaiParams ssjjHaiWaiParams) {
		
		// Reverse of convertFnParams: string map first, then object map, with keys unchanged; null
		// input gives empty params, so callbacks can pass SDK data straight in.
		SsjjFNParams fnParams = new SsjjFNParams();
		
		if (ssjjHaiWaiParams != null) {
			fnParams.map().putAll(ssjjHaiWaiParams.toStrMap());
			fnParams.mapObj().putAll(ssjjHaiWaiParams.toObjMap());
		}
		
		return fnParams;
	}

	private void getRegionInfo(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
	}

	/**
	 * 选择服务器事件统计
	 */
	private void loginServerLog(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Sends only the role and server fields that roleLogMap finds in params.
		Welvaren.getInstance().loginServerLog(activity, roleLogMap(params));
	}

	/**
	 * The role, level and server the game logs (hw_param_log_*), under the event keys the SDK reads;
	 * an absent one stays out.
	 */
	private Map<String, Object> roleLogMap(SsjjFNParams params) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Each pair maps a caller key to an SDK key. Example: params with hw_param_log_roleId r1
		// and hw_param_log_serverId s2 give {event_role_id=r1, event_server_id=s2}, and name and
		// level stay out.
		String[][] keys = {{"hw_param_log_roleId", "event_role_id"}, {"hw_param_log_roleName", "event_role_name"},
				{"hw_param_log_roleLevel", "event_role_level"}, {"hw_param_log_serverId", "event_server_id"}};
		for (String[] key : keys) {
			if (params.get(key[0]) != null) {
				map.put(key[1], params.get(key[0]));
			}
		}
		return map;
	}

	
}
