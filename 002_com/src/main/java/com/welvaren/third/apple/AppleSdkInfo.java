/*
 * Holds Apple SDK state. The constructor registers the single function name "funcLogin", and
 * refreshState turns its presence in the function list into the useLogin flag and logs the result.
 */
package com.welvaren.third.apple;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

/**
 *
 * Apple登录SDK的关于sdk状态信息的实现类
 *
 */
public class AppleSdkInfo extends SdkInfo {

    /**
     * 该SDK是否使用登录功能
     */
    public volatile boolean useLogin;


    public AppleSdkInfo(String sdkName, String sdkKey, boolean useSdk) {
        super(sdkName, sdkKey, useSdk);
        addFuncs("funcLogin");
    }

    @Override
    public void refreshState() {
        useLogin = hasFunc("funcLogin");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + useLogin);
    }
}
