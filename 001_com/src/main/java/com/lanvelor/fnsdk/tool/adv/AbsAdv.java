package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * Base of the ad tools. FNSDK inits each registered one and routes the functions named after these
 * methods to it.
 */
public abstract class AbsAdv {
    protected final String mTag;

    public AbsAdv(String tag) {
        mTag = tag;
    }

    public abstract void init(Activity activity);

    public abstract void release();

    public abstract void showVideoAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void hasLoadedVideo(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public void showInterstitialAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("adv " + mTag + ": showInterstitialAD");
    }

    public void showBannerAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("adv " + mTag + ": showBannerAD");
    }
}
