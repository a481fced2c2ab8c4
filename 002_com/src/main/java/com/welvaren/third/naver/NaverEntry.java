/*
 * Exposes the Naver game SDK through a lazily created singleton. Its one working call,
 * startNaverGamerAdv, initializes the SDK via NaverGameWrapper and then opens the SDK's home
 * screen. The BaseEntry hooks do no SDK work.
 */
package com.welvaren.third.naver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;

public class NaverEntry extends BaseEntry {

    private static NaverEntry instance;

    public static NaverEntry getInstance() {
        if (instance == null) {
            synchronized (GoogleEntry.class) {
                if (instance == null) {
                    instance = new NaverEntry();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        if (sdkInfo == null) {
            Ut.logCommonE("NaverEntry", "请检查第三方SDK清单是否有加入Naver SDK");
        }

    }

    @Override
    public boolean hasLibs() {
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {

    }

    public void startNaverGamerAdv(Activity activity) {
        // initSdk does nothing after its first success, so repeat calls only reopen home; if init
        // fails, startHome does nothing.
        NaverGameWrapper.initSdk(activity);
        NaverGameWrapper.startHome(activity);
    }
}
