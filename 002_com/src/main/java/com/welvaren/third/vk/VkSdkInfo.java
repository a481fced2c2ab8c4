/*
 * Holds the VK entry's switches for each function. The constructor registers funcLogin and
 * funcSocial, and refreshState recomputes useLogin and useSocial from the function list and logs
 * them. The volatile fields let a refresh on one thread be seen by readers on another.
 */
package com.welvaren.third.vk;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class VkSdkInfo extends SdkInfo {
    public volatile boolean useLogin;
    public volatile boolean useSocial;

    public VkSdkInfo(String name, String version, boolean useSdk) {
        super(name, version, useSdk);
        addFuncs("funcLogin", "funcSocial");
    }

    @Override
    public void refreshState() {
        useLogin = hasFunc("funcLogin");
        useSocial = hasFunc("funcSocial");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk
                + ", isUseLogin = " + useLogin + ", isUseSocial = " + useSocial);
    }

}
