/*
 * Records whether the Twitter entry's login function is enabled. It registers funcLogin at
 * construction and recomputes useLogin from the function list each time refreshState runs.
 */
package com.welvaren.third.twitter;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class TwitterSdkInfo extends SdkInfo {

    public volatile boolean useLogin;

    public TwitterSdkInfo(String name, String version, boolean useSdk) {
        super(name, version, useSdk);
        addFuncs(new String[]{"funcLogin"});
    }

    @Override
    public void refreshState() {
        useLogin = hasFunc("funcLogin");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + useLogin);
    }

}
