/*
 * Holds Facebook SDK state. The constructor registers three function names, and refreshState
 * copies their presence into the useLogin, useEvent and useSocial flags read by FacebookEntry's
 * isUse checks, then logs them.
 */
package com.welvaren.third.fb;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

/**
 *
 * Facebook SDK的关于sdk状态信息的实现类
 *
 */
public class FacebookSdkInfo extends SdkInfo {


    public FacebookSdkInfo(String sdkName, String sdkKey, boolean useSdk) {
        super(sdkName, sdkKey, useSdk);
        addFuncs("funcLogin", "funcEvent", "funcSocial");
    }

    /**
     * 该SDK是否使用登录功能
     */
    public volatile boolean useLogin;

    /**
     * 该SDK是否使用打点功能
     */
    public volatile boolean useEvent;

    /**
     * 该SDK是否使用分享功能
     */
    public volatile boolean useSocial;

    /**
     * Must be rerun after the function list changes, or the volatile flags keep stale values.
     */
    @Override
    public void refreshState() {
        useLogin = hasFunc("funcLogin");
        useEvent = hasFunc("funcEvent");
        useSocial = hasFunc("funcSocial");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + useLogin + ", isUseEvent = " + useEvent + ", isUseSocial = " + useSocial);
    }
}
