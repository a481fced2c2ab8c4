/*
 * Holds the IronSource on/off state by registering funcAdvertise with the base SdkInfo. On each
 * refreshState it caches that function's presence in the volatile useAdvertise flag, so other
 * threads see the new value, and logs both flags.
 */
package com.welvaren.third.ironsource;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class IronsourceSdkState extends SdkInfo{

    public volatile boolean useAdvertise;

    public IronsourceSdkState(String sdkName, String sdkKey, boolean useSdk) {
        super(sdkName, sdkKey, useSdk);
        addFuncs(new String[]{"funcAdvertise"});
    }

    @Override
    public void refreshState() {
        useAdvertise = hasFunc("funcAdvertise");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseAdvertise = " + useAdvertise);
    }
}
