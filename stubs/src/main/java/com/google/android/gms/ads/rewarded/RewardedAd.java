// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads). No ad is fetched or drawn. The
// reward of the app's rewarded ad units is their setting: the application meta-data
// com.google.android.gms.ads.reward_amount (a number) and com.google.android.gms.ads.reward_type
// (its name). A load with an ad unit id and a reward set loads; no ad unit id or no reward set
// fails. show() reports shown, impression, the reward and dismissed, on the main looper, through
// the callbacks registered.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private final RewardItem reward;
    private FullScreenContentCallback callback;

    private RewardedAd(String adUnitId, RewardItem reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final RewardItem reward = rewardSetting(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
                } else if (reward == null) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill: the ad unit has no reward set"));
                } else {
                    loadCallback.onAdLoaded(new RewardedAd(adUnitId, reward));
                }
            }
        });
    }

    private static RewardItem rewardSetting(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object amount = meta == null ? null : meta.get("com.google.android.gms.ads.reward_amount");
            Object type = meta == null ? null : meta.get("com.google.android.gms.ads.reward_type");
            if (amount == null || type == null) {
                return null;
            }
            return new RewardItem(Integer.parseInt(String.valueOf(amount)), String.valueOf(type));
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return null;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onAdShowedFullScreenContent();
                    cb.onAdImpression();
                }
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(reward);
                }
                if (cb != null) {
                    cb.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
