// Stand-in for the AnyThink (TopOn) ad SDK's ATRewardVideoAd; only the members this project calls.
// Nothing visible is shown: show() reports play start, reward, play end and close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInFullScreenAd;

public class ATRewardVideoAd extends StandInFullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        show();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) {
            listener.onRewardedVideoAdFailed(error);
        }
    }

    @Override
    protected void onShow(ATAdInfo info, boolean wasReady) {
        if (listener == null) {
            return;
        }
        if (!wasReady) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "No ad ready"), info);
            return;
        }
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
