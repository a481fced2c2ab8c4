// Stand-in for the ironSource mediation SDK's static entry. No ad network is reached: once
// initialised a rewarded video is available; showing it shows nothing visible and reports opened,
// started, ended, rewarded and closed (on the main looper) through the listener set. An unknown
// state (not initialised) reports a show failure.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static String appKey;
    private static RewardedVideoListener listener;

    public static void init(Activity activity, String key) {
        appKey = key;
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(true);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return appKey != null && !appKey.isEmpty();
    }

    public static void setRewardedVideoListener(RewardedVideoListener l) {
        listener = l;
    }

    public static void showRewardedVideo(final String placementName) {
        final RewardedVideoListener l = listener;
        final boolean available = isRewardedVideoAvailable();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (!available) {
                    l.onRewardedVideoAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"));
                    return;
                }
                Placement placement = new Placement(0, placementName, "Reward", 1);
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoAdStarted();
                l.onRewardedVideoAdEnded();
                l.onRewardedVideoAdRewarded(placement);
                l.onRewardedVideoAdClosed();
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
