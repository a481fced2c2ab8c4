/*
 * Initializes the Naver game SDK once per process from three string resources and opens its home
 * screen. A static flag links the two steps, so startHome acts only after init has succeeded.
 */
package com.welvaren.third.naver;

import android.app.Activity;
import android.os.Build;

import com.navercorp.nng.android.sdk.NNGLink;
import com.welvaren.utils.Ut;

class NaverGameWrapper {

    /**
     * Stays false if resources are missing, the API level is 19 or lower, or the SDK class is
     * absent, so a later initSdk call tries again.
     */
    private static boolean initialized = false;

    public static void initSdk(Activity activity) {
        if (!initialized) {
            // Only API levels above 19 initialize; on 19 or below the flag stays false and
            // startHome does nothing.
            if (Build.VERSION.SDK_INT > 19) {
                String mClientId = "";
                String mLoungeId = "";
                String mClientSecret = "";

                try {
                    mClientId = Ut.getResString(activity, "hw_kr_naver_game_client_id");
                    mClientSecret = Ut.getResString(activity, "hw_kr_naver_game_client_secret");
                    mLoungeId = Ut.getResString(activity, "hw_kr_naver_game_lounge_id");
                } catch (Exception e) {
                    Ut.logCommonException(e);
                }

                // All three values are required, and any empty one returns early without setting
                // the flag.
                if (Ut.isStringEmpty(mClientId) || Ut.isStringEmpty(mClientSecret) || Ut.isStringEmpty(mLoungeId)) {
                    Ut.logCommonI("NaverGameWrapper", "NAVER SDK 参数没有配置");
                    return;
                }

                try {
                    // Looking up the class first turns a missing SDK into a caught
                    // ClassNotFoundException instead of a failure at the NNGLink call.
                    Class.forName("com.navercorp.nng.android.sdk.NNGLink");
                    //初始化NAVER SDK
                    NNGLink.initModule(activity, mLoungeId, mClientId, mClientSecret);
                    initialized = true;
                } catch (ClassNotFoundException e) {
                    Ut.logCommonException(e);
                }
            }
        }
    }

    public static void startHome(Activity activity) {
        if (initialized) {
            try {
                NNGLink.startHome(activity);
            } catch (Throwable e) {
                Ut.logCommonException(e);
            }
        }
    }
}
