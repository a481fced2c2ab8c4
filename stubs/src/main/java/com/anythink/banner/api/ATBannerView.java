// Stand-in for the AnyThink (TopOn) ad SDK's ATBannerView; only the members this project calls.
// An empty view: loadAd() reports loaded (after init) and shown, or failed.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends View {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ATSDK.isInitialized()) {
                    listener.onBannerLoaded();
                    listener.onBannerShow(new ATAdInfo("banner"));
                } else {
                    listener.onBannerFailed(new AdError("2001", "SDK not initialized"));
                }
            }
        });
    }
}
