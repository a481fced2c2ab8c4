/*
 * Holds the Samsung SDK's feature flags, registering funcPurchase as a known function and deriving
 * usePurchase from it on each refresh.
 */
package com.welvaren.third.samsung;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class SamsungFeatureState
extends SdkInfo {
    public volatile boolean usePurchase;

    public SamsungFeatureState(String sdkName, String sdkConfig, boolean useSdk) {
        super(sdkName, sdkConfig, useSdk);
        this.addFuncs(new String[]{"funcPurchase"});
    }

    @Override
    public void refreshState() {
        // Recomputed on every refresh; it stays false until the first refresh runs.
        this.usePurchase = this.hasFunc("funcPurchase");
        String info = this.sdkName + "-> isUseSdk = " + this.useSdk + ",isUsePurchase = " + this.usePurchase;
        Ut.logCommonI("ThirdSdkState", info);
    }
}
