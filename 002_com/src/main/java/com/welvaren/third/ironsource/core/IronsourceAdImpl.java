/*
 * Wraps the IronSource mediation SDK for rewarded video. init reads the app key from manifest
 * meta-data, starts the SDK, keeps the activity and records success in a flag. showRewardedVideoAd
 * installs a fresh listener on each call, which makes the latest callback the one that gets the
 * reward or failure result, and it shows an ad only if one is already loaded. onResume and onPause
 * reach the SDK only after a successful init. hasLib checks for the SDK class by name, so callers
 * can avoid touching the SDK when it is absent.
 */
package com.welvaren.third.ironsource.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public class IronsourceAdImpl implements ILibrary {

    /**
     * Set to true only after IronSource.init returns without throwing; nothing in this class
     * resets it.
     */
    private boolean initialized = false;
    private Activity activity = null;

    @Override
    public boolean init(Context context, ThirdPartyResult extra, Callback callback) {
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        String appKey = Ut.getMetaDataString(context,"com.welvaren.ironsource.appkey");
        // A missing or empty key skips SDK init and returns the current flag, which is false
        // unless an earlier call succeeded.
        if (!TextUtils.isEmpty(appKey)) {

            try {
                IronSource.init(activity, appKey);
                initialized = true;
            } catch (Throwable e) {
                Ut.logCommonException("ironsource 初始化异常",e);
            }

        } else {
            Ut.logBaseE("IronsourceAdImpl", "ironsource appkey 为空");
        }

        return initialized;
    }

    @Override
    public boolean hasLib() {
        boolean available = true;
        try {
            // Loading the class by name avoids a hard reference, so a missing SDK yields false
            // rather than a NoClassDefFoundError.
            Class.forName("com.ironsource.mediationsdk.IronSource");
        } catch (ClassNotFoundException e) {
            available = false;
            Ut.logCommonI("IronsourceAdImpl", "vk ads lib is not exist");
        }

        return available;
    }

    public boolean invoke(String action, ThirdPartyResult params, Callback callback) {
        // No actions are supported, so every call reports false.
        return false;
    }

    public boolean isRewardedVideoAvailable(){
        return IronSource.isRewardedVideoAvailable();
    }

    public void showRewardedVideoAd(final String adId, final String position, final Callback callback){

        // The listener is global to the SDK, so setting it on every show means only the newest
        // callback receives results.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                Ut.logCommonI("IronsourceAdImpl", "打开广告视频");

                Map<String, String> map = new HashMap<String, String>();
                map.put("adid", adId);
                map.put("adcid", "ironsource");
                map.put("adtype", "rewarded_video_ads");
                map.put("position", position);
            }

            /*
             * Invoked when the RewardedVideo ad view is closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                Ut.logCommonI("IronsourceAdImpl", "关闭广告视频");
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param available - whether a rewarded video is available
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Ut.logCommonI("IronsourceAdImpl", "onRewardedVideoAvailabilityChanged :" + available);
            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {
                Ut.logCommonI("IronsourceAdImpl", "广告视频开始播放");
            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {
                Ut.logCommonI("IronsourceAdImpl", "视频广告播放结束");
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             *
             * @param placement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

                Ut.logCommonI("IronsourceAdImpl", "发放广告奖励");
                ThirdPartyResult json = new ThirdPartyResult();
                json.put("placementName", placement.getPlacementName());
                // Numbers become strings by concatenation with an empty string; for example, a
                // reward amount of 10 is stored as "10".
                json.put("placementId", placement.getPlacementId() + "");
                json.put("rewardName", placement.getRewardName());
                json.put("rewardAmount", "" + placement.getRewardAmount());
                if (null != callback) {
                    // Code 0 signals a granted reward, and the json carries the placement and
                    // reward details.
                    callback.onCallback(0, "successful", json);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError e) {

                Ut.logCommonE("IntegrationHelper", "onRewardedVideoAdShowFailed:" + e.getErrorMessage());
                Ut.logBaseE("IronsourceAdImpl", "视频广告播放失败");
                if (null != callback){
                    // Code 1 with null data signals failure, the same shape used below when no ad
                    // is loaded.
                    callback.onCallback(1, "failed", null);
                }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Ut.logBaseE("IronsourceAdImpl", "点击视频广告");
            }
        });

        // The ad is shown only when one is already loaded; adId is passed as the placement name.
        if(IronSource.isRewardedVideoAvailable()){
            IronSource.showRewardedVideo(adId);
        }else{
            Ut.logBaseE("IronsourceAdImpl", "广告未加载在完成");
            if(null != callback){
                callback.onCallback(1,"load ad failed",null);
            }
        }
    }

    public void onResume() {
        // Both checks keep lifecycle calls from reaching the SDK before a successful init.
        if(initialized && activity != null){
            IronSource.onResume(activity);
        }
    }

    public void onPause() {
        if(initialized && activity != null){
            IronSource.onPause(activity);
        }
    }
}
