// Stand-in for the AnyThink (TopOn) ad SDK's ATBannerView; only the members this project calls.
// An empty view: loadAd() reports loaded (after init) or failed; once loaded and in a window it
// reports shown and then closed, as if the player closed it, and must be loaded again to show again.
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
    private boolean loaded;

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
                    loaded = true;
                    listener.onBannerLoaded();
                    if (isAttachedToWindow()) {
                        showAndClose();
                    }
                } else {
                    listener.onBannerFailed(new AdError("2001", "SDK not initialized"));
                }
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showAndClose();
                }
            });
        }
    }

    private void showAndClose() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        ATAdInfo info = new ATAdInfo("banner");
        listener.onBannerShow(info);
        listener.onBannerClose(info);
    }
}
