/*
 * Holds AppsFlyer's SDK state, starting with funcEvent in its function list. On each refresh it
 * caches in eventEnabled whether funcEvent is still present and logs both flags.
 */
package com.welvaren.third.af;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class AppsFlyerInfo extends SdkInfo {

    public volatile boolean eventEnabled;

    public AppsFlyerInfo(String sdkName, String sdkKey, boolean useSdk) {
        super(sdkName, sdkKey, useSdk);
        addFuncs(new String[]{"funcEvent"});
    }

    @Override
    public void refreshState() {
        eventEnabled = hasFunc("funcEvent");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseEvent = " + eventEnabled);
    }
}
