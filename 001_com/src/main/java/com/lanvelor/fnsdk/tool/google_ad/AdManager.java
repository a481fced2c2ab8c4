/*
 * Loads and shows rewarded video ads through the Google Mobile Ads SDK, and reports each ad event
 * to the caller's listener as an integer code plus params. One lazily created instance keeps at
 * most one loaded ad in mRewardedAd, and a static flag stops load requests from overlapping. init
 * starts the ads SDK on the UI thread and preloads an ad. showAd later shows that ad, or loads one
 * first and shows it once loading succeeds. A shown ad is dropped when it is dismissed or fails to
 * show, so the next showAd triggers a fresh load, and clicks and shows are also sent to the host
 * SDK's event logging.
 */
package com.lanvelor.fnsdk.tool.google_ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.tool.google_ad.util.Tool;

import java.util.Iterator;
import java.util.Map;

public class AdManager {
    /**
     * Event names sent to both logging channels: the click name on a click, and the impression
     * name when the ad is shown full screen.
     */
    private static final String EVENT_NAME_AD_CLICK = "sy_ad_click";
    private static final String EVENT_NAME_AD_IMPRESSION = "sy_ad_impression";

    /**
     * Result codes passed as the first argument of listener.onCallback; for example an earned
     * reward arrives as 102 with the amount and type in params, and a load attempted while another
     * is pending arrives as 107.
     */
    private static final int CODE_AD_SHOW_FULL_SCREEN_CONTENT = 100;
    private static final int CODE_AD_FAILED = 101;
    private static final int CODE_AD_USER_EARNED_REWARD = 102;
    private static final int CODE_AD_FAIL_FULL_SCREEN_CONTENT = 103;
    private static final int CODE_AD_DISMISS_FULL_SCREEN_CONTENT = 104;
    private static final int CODE_AD_CLICK = 105;
    private static final int CODE_AD_IMPRESSION = 106;
    private static final int CODE_AD_LOADING = 107;

    /**
     * Created on the first getInstance call and then shared by every caller, including
     * FNToolAdapter.
     */
    private static AdManager mInstance;
    /**
     * The single ready ad: set when a load succeeds and cleared after it fails to load, is
     * dismissed or fails to show, so null means showAd must load first.
     */
    private RewardedAd mRewardedAd;
    /**
     * Static guard against overlapping loads: set before RewardedAd.load and cleared in both load
     * callbacks, or at once when no ad unit ID is found.
     */
    private static boolean isLoadingAd = false;

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    /**
     * Does nothing below API level 19. Otherwise it runs MobileAds.initialize on the UI thread,
     * logs each mediation adapter's description, latency and state plus the elapsed time, then
     * preloads an ad with no params and no callback, so the ad unit comes from test mode or
     * manifest meta-data.
     */
    public void init(final Activity activity, final SsjjFNInitListener listener) {
        final long time = System.currentTimeMillis();
        if (isAdUsable()) {
            Tool.runOnUiThread(activity, new Runnable() {
                @Override
                public void run() {
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            if (initializationStatus != null) {
                                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                Iterator<String> iterator = statusMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String adapterClass = iterator.next();
                                    AdapterStatus status = statusMap.get(adapterClass);
                                    log(String.format("Adapter name: %s, Description: %s, Latency: %d," + "status: %s", adapterClass, status.getDescription(), status.getLatency(), status.getInitializationState().name()));
                                }

                                log("Google sdk 初始化成功:" + (System.currentTimeMillis() - time));

                                // The preload lets a later showAd display at once instead of
                                // waiting for a load.
                                loadRewardAd(activity, null, null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Both init and showAd gate on this; when it is false, showAd reports CODE_AD_FAILED.
     */
    private boolean isAdUsable() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Lets showAd chain a show, or an error report, onto an on-demand load; init passes null and
     * ignores the outcome.
     */
    private interface ILoadAdCallback {
        void onLoadSuccess();

        void onLoadFailed(int errorCode, String msg);
    }

    /**
     * Picks an ad unit ID and requests one rewarded ad, storing it in mRewardedAd on success. A
     * call made while a load is pending fails at once with CODE_AD_LOADING and starts nothing.
     */
    private void loadRewardAd(final Activity activity, SsjjFNParams param, final ILoadAdCallback callback) {
        if (isLoadingAd) {
            if (callback != null) {
                callback.onLoadFailed(CODE_AD_LOADING, "广告加载中...");
            }
            return;
        }
        isLoadingAd = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = null;
        // ID order: the fixed test ID when Tool reports a test file; else the caller's "reward_ad"
        // param; else, when param is null or that value is empty, the
        // "com.google.android.gms.reward" manifest meta-data. For example, showAd with params
        // lacking "reward_ad" uses the meta-data value.
        if (Tool.isHasAdTestFile()) {
            //测试ID
            adUnitId = "ca-app-pub-3940256099942544/5224354917";
        } else {
            if (param == null) {
                adUnitId = Tool.getMetaData(activity, "com.google.android.gms.reward");
            } else {
                adUnitId = param.get("reward_ad");
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = Tool.getMetaData(activity, "com.google.android.gms.reward");
                }
            }
        }

        // With no ad unit ID nothing is requested and the load fails at once.
        if (!Ut.isStringEmpty(adUnitId)) {
            final long time = System.currentTimeMillis();
            RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    log("加载广告失败:" + loadAdError.getResponseInfo());
                    log("errorCode :" + loadAdError.getCode());
                    log("errorCode :" + loadAdError.getMessage());
                    log(loadAdError.toString());
                    // Clearing both the flag and the ad lets the next showAd try a new load.
                    isLoadingAd = false;
                    mRewardedAd = null;
                    if (callback != null) {
                        callback.onLoadFailed(CODE_AD_FAILED, "load Ad failed");
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // Stored before the callback runs because onLoadSuccess calls showGdRewardAd,
                    // which reads mRewardedAd.
                    mRewardedAd = rewardedAd;
                    if (callback != null) {
                        callback.onLoadSuccess();
                    }
                    log("加载耗时" + (System.currentTimeMillis() - time));
                    log("adapter class name: " + rewardedAd.getAdUnitId());
                    log("adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                    isLoadingAd = false;
                }
            });
        } else {
            isLoadingAd = false;
            if (callback != null) {
                callback.onLoadFailed(CODE_AD_FAILED, "load Ad failed");
            }
        }
    }

    /**
     * All work is posted to the UI thread. With a ready ad it shows straight away. With none it
     * loads using the caller's params and shows on success; on failure it passes the load error
     * code (101 or 107) with "_keep_" set to "true". Below API level 19 it reports 101 with empty
     * params.
     */
    public void showAd(final Activity activity, final SsjjFNParams param, final SsjjFNListener listener) {
        Tool.runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                if (isAdUsable()) {
                    if (mRewardedAd == null) {
                        loadRewardAd(activity, param, new ILoadAdCallback() {
                            @Override
                            public void onLoadSuccess() {
                                showGdRewardAd(activity, listener);
                            }

                            @Override
                            public void onLoadFailed(int errorCode, String msg) {
                                SsjjFNParams ssjjFNParams = new SsjjFNParams();
                                ssjjFNParams.put("_keep_", "true");
                                if (listener != null) {
                                    listener.onCallback(errorCode, "Google AD is unusable", ssjjFNParams);
                                }
                                log("加载google 广告失败2");
                            }

                        });
                    } else {
                        showGdRewardAd(activity, listener);
                    }
                } else {
                    log("Google AD is unusable");
                    if (listener != null) {
                        listener.onCallback(CODE_AD_FAILED, "Google AD is unusable", new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * The full-screen callback is attached before show so this listener receives the show,
     * impression, click, dismiss and failure events of this display. With no ad or no activity it
     * instead reports 101 with "_keep_" set to "false".
     */
    private void showGdRewardAd(final Activity activity, final SsjjFNListener listener) {
        setRewardAdScreenCallback(activity, listener);

        if (mRewardedAd != null && activity != null) {
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The amount is sent as a decimal string, e.g. 10 becomes "10", under
                    // FNToolAdapter's reward keys with code 102.
                    int rewardAmount = rewardItem.getAmount();
                    String rewardName = rewardItem.getType();
                    SsjjFNParams ssjjFNParams = new SsjjFNParams();
                    ssjjFNParams.put(FNToolAdapter.PARAM_GOOGLE_REWARD_AMOUNT, rewardAmount + "");
                    ssjjFNParams.put(FNToolAdapter.PARAM_GOOGLE_REWARD_NAME, rewardName);
                    ssjjFNParams.put("_keep_", "true");

                    if (listener != null) {
                        listener.onCallback(CODE_AD_USER_EARNED_REWARD, "reward user", ssjjFNParams);
                    }
                }
            });
        } else {
            log("展示失败");
            SsjjFNParams params = new SsjjFNParams();
            params.put("_keep_", "false");
            if (listener != null) {
                listener.onCallback(CODE_AD_FAILED, "load ad failed", params);
            }
        }
    }

    /**
     * Maps each full-screen event to its code and a params object whose "_keep_" is "true", except
     * on dismissal, which sends "false".
     */
    private void setRewardAdScreenCallback(final Activity activity, final SsjjFNListener listener) {
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    super.onAdClicked();
                    log("Ad was clicked.");
                    if (listener != null) {
                        SsjjFNParams ssjjFNParams = new SsjjFNParams();
                        ssjjFNParams.put("_keep_", "true");
                        listener.onCallback(CODE_AD_CLICK, "Ad was clicked.", ssjjFNParams);
                        // Event logging sits inside the listener check, so with a null listener no
                        // click is logged either.
                        logEventLog(EVENT_NAME_AD_CLICK);
                        logYdEvent(EVENT_NAME_AD_CLICK, "");
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    super.onAdDismissedFullScreenContent();
                    log("Ad dismissed fullscreen content.");
                    // Dropping the finished ad makes the next showAd load a fresh one.
                    mRewardedAd = null;
                    if (listener != null) {
                        SsjjFNParams ssjjFNParams = new SsjjFNParams();
                        ssjjFNParams.put("_keep_", "false");
                        listener.onCallback(CODE_AD_DISMISS_FULL_SCREEN_CONTENT, "Ad dismissed fullscreen content.", ssjjFNParams);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    LogUtil.e("Ad failed to show fullscreen content.:" + adError.getCode() + ",Cause:" + adError.getCause());
                    // Cleared here too, so a failed display is followed by a new load on the next
                    // showAd.
                    mRewardedAd = null;
                    if (listener != null) {
                        SsjjFNParams ssjjFNParams = new SsjjFNParams();
                        ssjjFNParams.put("_keep_", "true");
                        listener.onCallback(CODE_AD_FAIL_FULL_SCREEN_CONTENT, "Ad failed to show fullscreen content.", ssjjFNParams);
                    }
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();
                    log("Ad recorded an impression.");
                    if (listener != null) {
                        SsjjFNParams ssjjFNParams = new SsjjFNParams();
                        ssjjFNParams.put("_keep_", "true");
                        listener.onCallback(CODE_AD_IMPRESSION, "Ad recorded an impression.", ssjjFNParams);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();
                    log("Ad showed fullscreen content.");
                    if (listener != null) {
                        SsjjFNParams ssjjFNParams = new SsjjFNParams();
                        ssjjFNParams.put("_keep_", "true");
                        listener.onCallback(CODE_AD_SHOW_FULL_SCREEN_CONTENT, "Ad showed fullscreen content.", ssjjFNParams);
                        // The impression event name is logged on this show event, not in
                        // onAdImpression.
                        logEventLog(EVENT_NAME_AD_IMPRESSION);
                        logYdEvent(EVENT_NAME_AD_IMPRESSION, "");
                    }
                }
            });
        }
    }

    /**
     * Prefers the "hw_api_logEventLog" call when the host supports it and the name is non-empty;
     * otherwise it falls back to "hw_api_eventLog", whose param key is spelled differently. If
     * neither is supported, nothing is logged.
     */
    private void logEventLog(String eventName) {
        if (FNSDK.isSupport("hw_api_logEventLog") && !TextUtils.isEmpty(eventName)) {
            FNParam param = new FNParam();
            param.put("hw_param_logEventName", eventName);
            FNSDK.invoke("hw_api_logEventLog", param);
        } else if (FNSDK.isSupport("hw_api_eventLog")) {
            FNParam param = new FNParam();
            param.put("hw_param_log_eventName", eventName);
            FNSDK.invoke("hw_api_eventLog", param);
        }
    }

    /**
     * Forwards to the second logging manager; callers here pass an empty name.
     */
    private void logYdEvent(String eventKey, String name) {
        FNLog2Manager.getInstance().logGameEvent(eventKey, name);
    }

    /**
     * All ad messages share the "43_AD:" prefix in the info log.
     */
    private void log(String msg) {
        LogUtil.i("43_AD:" + msg);
    }

}
