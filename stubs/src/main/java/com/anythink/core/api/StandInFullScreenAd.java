// Part of the stand-in for the AnyThink (TopOn) ad SDK (not a class of the real SDK): what its
// full-screen ads (reward video, interstitial) share. load() is ready once the SDK is initialized;
// show() uses the loaded ad up and reports on the main looper; nothing visible is shown.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInFullScreenAd {
    private final String placementId;
    private boolean ready;

    protected StandInFullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                ready = ATSDK.isInitialized();
                if (ready) {
                    onLoaded();
                } else {
                    onLoadFailed(new AdError("2001", "SDK not initialized"));
                }
            }
        });
    }

    /** Reports the show of the loaded ad (wasReady false when none was loaded) and uses it up. */
    protected void show() {
        final boolean wasReady = ready;
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                onShow(new ATAdInfo(placementId), wasReady);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The load and show reports, to the listener the ad has (if any). */
    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShow(ATAdInfo info, boolean wasReady);
}
