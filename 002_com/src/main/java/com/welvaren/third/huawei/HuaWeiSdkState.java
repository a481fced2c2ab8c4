/*
 * Huawei SDK state that registers the login and purchase function names and, on refreshState,
 * turns their presence into two flags that HuaWeiEntry reads.
 */
package com.welvaren.third.huawei;

import com.welvaren.third.state.SdkInfo;
import com.welvaren.utils.Ut;

public class HuaWeiSdkState extends SdkInfo {

    /**
     * Volatile, so a refresh on one thread is visible to entry checks on another.
     */
    public volatile boolean loginEnabled;
    public volatile boolean purchaseEnabled;

    public HuaWeiSdkState(String s, String s1, boolean flag) {
        super(s, s1, flag);
        addFuncs(new String[]{"funcLogin"});
        addFuncs(new String[]{"funcPurchase"});
    }

    @Override
    public void refreshState() {
        loginEnabled = hasFunc("funcLogin");
        purchaseEnabled = hasFunc("funcPurchase");
        Ut.logCommonI("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + loginEnabled + ", isUsePurchase = " + purchaseEnabled);
    }
}
