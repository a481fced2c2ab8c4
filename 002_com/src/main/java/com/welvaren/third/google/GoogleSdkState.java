/*
 * Holds per-function Google switches that refreshState derives from the function names registered
 * with the base SdkInfo; the flags stay false until refreshState runs.
 */
package com.welvaren.third.google;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class GoogleSdkState extends SdkInfo {

    /**
     * Volatile so that values written by refreshState are seen by other threads that read them
     * through the GoogleEntry gates.
     */
    public volatile boolean usePush;
    public volatile boolean useLogin;
    public volatile boolean useEvent;
    public volatile boolean usePurchase;

    public GoogleSdkState(String sdkName, String sdkLevel, boolean useSdk) {
        super(sdkName, sdkLevel, useSdk);
        // These four names are the ones refreshState looks up with hasFunc.
        addFuncs("funcPush", "funcLogin", "funcEvent", "funcPurchase");
    }

    @Override
    public void refreshState() {
        usePush = hasFunc("funcPush");
        useLogin = hasFunc("funcLogin");
        useEvent = hasFunc("funcEvent");
        usePurchase = hasFunc("funcPurchase");
        Ut.logCommonI("ThirdSdkState",
                sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + useLogin + ", isUseEvent = " + useEvent
                        + ", isUsePurchase = " + usePurchase);
    }
}
