/*
 * Tracks the OneStore on/off state by registering funcPurchase with the base SdkInfo. On each
 * refreshState it caches that function's presence in the volatile usePurchase flag, which
 * OneStoreEntry reads, and logs both flags.
 */
package com.welvaren.third.onestore;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class OneStoreSdkState extends SdkInfo{
    public volatile boolean usePurchase;

    public OneStoreSdkState(String sdkName, String sdkKey, boolean useSdk) {
        super(sdkName, sdkKey, useSdk);
        addFuncs(new String[]{"funcPurchase"});
    }

    @Override
    public void refreshState() {
        usePurchase = hasFunc("funcPurchase");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ",isUsePurchase = " + usePurchase);
    }
}
