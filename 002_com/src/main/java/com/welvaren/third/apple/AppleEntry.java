/*
 * Singleton entry point for Apple login; it only checks that an SdkInfo has been attached and
 * reports whether login is enabled. setSdkInfo must run before isUseLogin, which reads the flag
 * that AppleSdkInfo.refreshState writes.
 */
package com.welvaren.third.apple;

import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

/**
 *
 * Apple登录入口类
 *
 */
public class AppleEntry extends BaseEntry {

    private static AppleEntry instance = null;

    /**
     * Double-checked lazy creation, so the first caller builds the one shared instance.
     */
    public static AppleEntry getInstance() {
        if (instance == null) {
            synchronized (AppleEntry.class) {
                if (instance == null)
                    instance = new AppleEntry();
            }
        }

        return instance;
    }

    /**
     * 初始化该第三方,如果接入了该第三方,需要在该方法中做sdk初始化等工作.
     */
    @Override
    public void init(Context context) {
        if(sdkInfo == null)
            Ut.logCommonE("AppleEntry", "\u8bf7\u68c0\u67e5\u7b2c\u4e09\u65b9SDK\u6e05\u5355\u662f\u5426\u6709\u52a0\u5165APPLE SDK");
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

    /**
     * True only when both the global useSdk switch and the login flag are on. The cast requires
     * the attached info to be an AppleSdkInfo.
     */
    public boolean isUseLogin(){
        return sdkInfo.useSdk && ((AppleSdkInfo)sdkInfo).useLogin;
    }
}
