/*
 * Shows TopOn (anythink) reward video, interstitial and banner ads for the AbsAdv caller and
 * reports each outcome to a listener. init must run first: it starts the SDK, keeps the activity
 * that all later loads, UI-thread posts and dip2px use, and creates the reward-video and
 * interstitial ads that the show methods and hasLoadedVideo dereference. Each show call stores its
 * listener in a field, so SDK callbacks that fire later report to whichever listener the latest
 * call stored. The banner view is rebuilt on every showBannerAD but hosted in one reused dialog,
 * while reward-video loads are guarded by the isLoading flag.
 */
package com.lanvelor.fnsdk.tool.topon_adv_sea;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.tool.adv.AbsAdv;

/**
 * Adapter from AbsAdv to the TopOn (anythink) SDK. Reward video and interstitial are preloaded in
 * init; every result reaches the caller's listener on the UI thread, with code 0 for success and 1
 * for failure.
 */
public class AdvTopOn extends AbsAdv {
    /*广告位管理类定义与实例化SDK */
    private Activity mActivity;
    //video
    private ATRewardVideoAd mRewardVideoAd;

    //banner
    private BannerDialog bannerDialog;
    //banner广告
    private ATBannerView mBannerView;

    /**
     * One listener per ad type, each replaced by the matching show call; while a field is null,
     * results for that ad type are dropped.
     */
    private SsjjFNListener videoListener, bannerListener, interstitialListener;

    //插屏广告
    private ATInterstitial mInterstitialAd;

    /**
     * True from the start of loadVideoAd until the reward video loads, fails to load or fails to
     * play; volatile so writes made in SDK callbacks are seen by later callers.
     */
    private volatile boolean isLoading = false;

    /**
     * Passes the fixed name "topon" to the AbsAdv constructor.
     */
    public AdvTopOn() {
		super("topon");
	}

    /**
     * Order matters: ATSDK.init runs before any ad object is built, and mActivity is set before
     * the preload calls because both loaders construct their ads with it.
     */
    @Override
    public void init(Activity activity) {
        //解决webview导致的软件异常退出、崩溃、报错问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName needs API 28, which the P check guards; only a process
            // whose name differs from the package name gets a suffix.
            String processName = Application.getProcessName();
            String packageName = activity.getApplication().getPackageName();
            if (!packageName.equals(processName)) {
                // Android lets only one process use a WebView data directory, so each extra
                // process gets its own; this has to happen before that process creates any
                // WebView.
                WebView.setDataDirectorySuffix(processName);
            }
        }

        //建议在初始化的时候，开启 SDK 日志输出，在对接的时候可以更快地发现出现的问题
        ATSDK.setNetworkLogDebug(FNToolConfig.isTest);
        /**
        * 建议您在子线程中初始化SDK
        * 在主线程初始化SDK可能因为获取GAID产生卡顿
        * 开发者可以在应用的Application里，异步初始化SDK
        */
        //您添加必要的权限后，请尽量在应用启动时请求，保证SDK初始化时已获取所需权限
        ATSDK.init(activity, FNToolConfig.appId, FNToolConfig.appKey);

        //集成校验的实现方法，正式上线时需要删除
        if (FNToolConfig.isTest) {
            // Runs only when FNToolConfig.isTest is true, the same switch that enables network
            // logging.
            ATSDK.integrationChecking(activity.getApplicationContext());
        }
        // Until this runs, mActivity is null and every loader, callback post and dip2px call would
        // throw.
        mActivity = activity;
        //判断 SDK 是否是中国版已打印日志，您无需调用此方法
        LogUtil.i("SDK是否为中国：" + ATSDK.isCnSDK());
        //打印设备信息，您无需调用此方法
        ATSDK.testModeDeviceInfo(activity, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String result) {
                LogUtil.i("当前设备信息：" + result);
            }
        });

        // Preloads the reward video and the interstitial so the first show can play at once.
        loadVideoAd();
        loadInterstitialAd();
    }

    /**
     * Does nothing; the ads, banner view and dialog are kept.
     */
    @Override
    public void release() {

    }


    /** -----------------------------------------------------------------------------------------------------------------------*
     *                                                     插屏视频
     * -----------------------------------------------------------------------------------------------------------------------*
     */
    private void loadInterstitialAd() {
        /**
         * 使用前配置插屏广告位id
         */
        if (mInterstitialAd == null) {
            // Built once with the placement id read at that moment, so later calls reuse this
            // object.
            mInterstitialAd = new ATInterstitial(mActivity, FNToolConfig.interstitialPlacementId);
        }

        // Attached on every call, replacing the previous listener with an identical one.
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.i("插屏视屏加载完成");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A load failure is only logged; the caller learns of it when showInterstitialAD
                // finds no ready ad.
                LogUtil.i("广告架加载失败" + "code:" + adError.getCode() + " msg:" + adError.printStackTrace());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                //您可以在此记录广告点击事件。
                LogUtil.i("=======onInterstitialAdClicked=======");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LogUtil.i("=======onInterstitialAdShow=======");
            }

            // On close a new load starts before the success code 0 is posted, so the next show can
            // find a ready ad.
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                //回调前端插屏播放完成
                LogUtil.i("=======广告关闭回调=======");
                //播放完毕后reload再给用户播放。
                mInterstitialAd.load();
                interstitialCallbackOnMainThread(0, "插屏视频播放完成");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtil.i("=======onInterstitialAdVideoStart=======");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtil.i("=======onInterstitialAdVideoEnd=======");
            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                // Playback errors are only logged and reach no listener.
                LogUtil.i("=======onInterstitialAdVideoError=======" + errorCode.getCode() + " msg:" + errorCode.printStackTrace());
            }
        });

        // Skips loading when an ad is already cached, so a ready ad is not requested again.
        if (!mInterstitialAd.isAdReady()) {
            mInterstitialAd.load();
        }
    }



    /** ---------------------------------------------------------------------------------------------------------------------*
     *                                                     banner广告
     *  ---------------------------------------------------------------------------------------------------------------------*
     */
    private void loadBannerAd() {
        // A fresh view bound to mActivity starts loading here; showBannerAD adds it to the dialog
        // after this returns, so it sits in the dialog while it loads.
        mBannerView = new ATBannerView(mActivity);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtil.i("onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtil.i("onBannerFailed：" + adError.printStackTrace());
                // bannerDialog is non-null here because loadBannerAd is only called from
                // showBannerAD after the dialog exists.
                bannerCallBackOnMainThread(1, "banner展示失败");
                bannerDialog.dismiss();
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                LogUtil.i("onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                LogUtil.i("onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                LogUtil.i("onBannerClose:" + entity.toString());
                LogUtil.i("==关闭banner广告==");
                // On close the same view starts loading again, the dialog is dismissed and code 0
                // is reported.
                mBannerView.loadAd();
                bannerDialog.dismiss();
                bannerCallBackOnMainThread(0, "banner展示成功");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                LogUtil.i("onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // A failed auto-refresh only logs, and the dialog stays open.
                LogUtil.i("onBannerAutoRefreshFail");
            }
        });
        mBannerView.loadAd();
    }

    @Override
    public void showInterstitialAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        super.showInterstitialAD(activity, params, listener);
        // Stored before the readiness check because interstitialCallbackOnMainThread reads this
        // field.
        interstitialListener = listener;
        // When no ad is cached, code 1 is posted at once and loading restarts; mInterstitialAd is
        // created in init, so calling this earlier throws.
        if (!mInterstitialAd.isAdReady()){
            LogUtil.e("插屏视频未加载完成，请稍后重试");
            interstitialCallbackOnMainThread(1, "插屏视频未加载完成，请稍后重试");
            loadInterstitialAd();

            return;
        }

        // Shows in the caller's activity; the outcome arrives later through onInterstitialAdClose.
        if (mInterstitialAd.isAdReady()) {
            //将Context设置为广告的展示场景实例，在广告展示后效果跟踪有更好的表现。
            //但请注意，建议您不要将一些已经销毁的实例设置进去，这将导致无法获取正确的Context
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }

    @Override
    public void showBannerAD(final Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        super.showBannerAD(activity, params, listener);
        bannerListener = listener;
        // Created once from the first caller's activity and reused, even if a later call passes
        // another activity.
        if(bannerDialog == null) {
            bannerDialog = new BannerDialog(activity);
        }
        // The old banner is removed from the dialog and its listener cleared before it is
        // destroyed, so its late callbacks cannot dismiss the dialog or report for the new banner.
        if (mBannerView != null) {
            bannerDialog.getView().removeView(mBannerView);
            mBannerView.setBannerAdListener(null);
            mBannerView.destroy();
        }
        loadBannerAd();

        // Full width and 300 dp high, pinned to the top; at density 2.0, dip2px(300) gives 600 px.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip2px(300));
        //加到窗口里面
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerDialog.getView().addView(mBannerView,params2);
        // The dialog opens at once, while the banner may still be loading.
        bannerDialog.show();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void loadVideoAd() {
        // Returns while a load is pending, so repeated show or readiness calls do not start
        // overlapping loads.
        if (isLoading){
            LogUtil.i("Video is loading, cancel load again");
            return;
        }
        LogUtil.i("Start load video ad");
        isLoading = true;


        /**
         * 使用前配置广告位id，可以在TopOn后台的激励视频广告位查看
         */
        if (mRewardVideoAd == null) {
            // The ad and its listener are created only on the first call, so later calls only
            // trigger load.
            mRewardVideoAd = new ATRewardVideoAd(mActivity, FNToolConfig.videoPlacementId);

            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    isLoading = false;
                    LogUtil.i("广告加载成功");
                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorCode) {
                    // Clearing the flag lets the next showVideoAD or hasLoadedVideo call retry; no
                    // listener is called here.
                    isLoading = false;
                    LogUtil.i("广告架加载失败" + "code:" + errorCode.getCode() + " msg:" + errorCode.printStackTrace());

                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    //您可以在此记录广告播放开始事件。
                    LogUtil.i("=======广告开始播放回调=======");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    LogUtil.i("=======广告播放结束回调=======");
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                    // A playback failure clears the flag and reports code 1 to videoListener.
                    isLoading = false;
                    LogUtil.i("=======广告播放失败回调=======" + errorCode.getCode());
                    playVideoCallbackOnMainThread(1, "视频播放失败");
                }

                // Closing only starts a reload, without touching isLoading, and reports nothing,
                // so a user who closes before onReward gets no result.
                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    //此时关闭广告，需要重新加载，让下一次广告加载较快
                    LogUtil.i("=======广告关闭回调=======");
                    //播放完毕后reload再给用户播放。
                    mRewardVideoAd.load();
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    //回调前端进行发放奖励
                    LogUtil.i("=======下发激励=======");

                    // Code 0 is sent when the reward is granted, not when the ad closes.
                    playVideoCallbackOnMainThread(0, "视频播放完成");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    //您可以在此记录广告点击事件。
                    LogUtil.i("=======广告点击=======");
                }
            });
        }

        // Requests a load only when no ad is cached.
        if (!mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.load();
        }
    }

    @Override
    public void showVideoAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Stored first so the not-ready callback below reaches this caller.
        videoListener = listener;
        // Not ready: code 1 is posted at once and a load starts unless one is already pending.
        if (!mRewardVideoAd.isAdReady()){
            LogUtil.e("视频未加载完成，请稍后重试");
            playVideoCallbackOnMainThread(1, "视频未加载完成，请稍后重试");
            if (!isLoading) {
                loadVideoAd();
            }
            return;
        }

        // The outcome arrives later as 0 from onReward or 1 from onRewardedVideoAdPlayFailed.
        if (mRewardVideoAd.isAdReady()) {
            //将Context设置为广告的展示场景实例，在广告展示后效果跟踪有更好的表现。
            //但请注意，建议您不要将一些已经销毁的实例设置进去，这将导致无法获取正确的Context
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
        }
    }

    /**
     * Posts to the UI thread through mActivity with a new empty SsjjFNParams; with no listener
     * stored, nothing is posted.
     */
    private void playVideoCallbackOnMainThread(final int code, final String msg){
        if (videoListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    /**
     * Same pattern for banner results, reported to bannerListener.
     */
    private void bannerCallBackOnMainThread(final int code, final String msg){
        if (bannerListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    /**
     * Same pattern for interstitial results, reported to interstitialListener.
     */
    private void interstitialCallbackOnMainThread(final int code, final String msg){
        if (interstitialListener != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onCallback(code, msg, new SsjjFNParams());
                }
            });
        }
    }

    /**
     * Reports readiness on the calling thread: 0 if a video is cached, 1 if not, with an empty
     * message; it then starts a load when nothing is cached. A null listener only logs the state.
     */
    @Override
    public void hasLoadedVideo(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        //回调视频是否已加载好，未加载好时再次加载
        if (listener == null) {
            LogUtil.e("SsjjFNListener is null! Video is ready ? " + mRewardVideoAd.isAdReady());
            return;
        }
        listener.onCallback(mRewardVideoAd.isAdReady() ? 0 : 1, "", new SsjjFNParams());
        if (!mRewardVideoAd.isAdReady()) {
            loadVideoAd();
        }
    }
}
