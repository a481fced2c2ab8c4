/*
 * Exposes Samsung purchases as a single shared entry that forwards to SamsungPurchaseImpl. Each
 * forwarding method first checks two gates: the purchase feature must be enabled in sdkInfo, and
 * init must have found the Samsung SDK classes. Until init runs, libsAvailable stays false, so all
 * forwarding calls do nothing.
 */
package com.welvaren.third.samsung;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseProduct;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.huawei.HuaWeiEntry;
import com.welvaren.third.samsung.core.SamsungPurchaseImpl;
import com.welvaren.utils.Ut;

import java.util.Map;

public class SamsungEntry
extends BaseEntry {
    private final ILibrary purchaseImpl;
    private static SamsungEntry instance;
    private boolean libsAvailable;

    /**
     * Creates the instance lazily with double-checked locking; the private constructor makes this
     * the only way to obtain one.
     */
    public static SamsungEntry getInstance() {
        if (instance == null) {
            synchronized (HuaWeiEntry.class) {
                if (instance == null) {
                    instance = new SamsungEntry();
                }
            }
        }
        return instance;
    }

    private SamsungEntry() {
        this.purchaseImpl = new SamsungPurchaseImpl();
    }

    public void setPayListener(Activity act) {
        // The same gate guards all four forwarding methods, and each returns silently when either
        // condition fails.
        if (!this.isUsePurchase() || !this.libsAvailable) {
            return;
        }
        ((SamsungPurchaseImpl)this.purchaseImpl).setPayListener(act);
    }

    public void pay(Context activity, BaseProduct product) {
        if (!this.isUsePurchase() || !this.libsAvailable) {
            return;
        }
        ((SamsungPurchaseImpl)this.purchaseImpl).pay(activity, product);
    }

    public void setOrderUrl(String url) {
        if (!this.isUsePurchase() || !this.libsAvailable) {
            return;
        }
        ((SamsungPurchaseImpl)this.purchaseImpl).setOrderUrl(url);
    }

    public void setCommonParams(Map<String, String> params) {
        if (!this.isUsePurchase() || !this.libsAvailable) {
            return;
        }
        ((SamsungPurchaseImpl)this.purchaseImpl).setCommonParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
    }

    public boolean isUsePurchase() {
        // Requires sdkInfo to be a SamsungFeatureState or the cast throws; its usePurchase flag is
        // filled in by refreshState.
        return this.sdkInfo.useSdk && ((SamsungFeatureState)this.sdkInfo).usePurchase;
    }

    @Override
    public void init(Context context) {
        // Until this runs, libsAvailable is false and every gated method is a no-op.
        this.libsAvailable = this.hasLibs();
    }

    @Override
    public boolean hasLibs() {
        boolean hasLibs = true;
        try {
            // Probes for the SDK's application class by name; a missing class sets the result to
            // false instead of throwing.
            Class.forName("com.lanvelor.fnsdk.tool.haiwai_samsung.FNSamsungApplication");
        }
        catch (ClassNotFoundException e) {
            Ut.logBaseI("\u6ca1\u6709\u4e09\u661f\u7684\u4ee3\u7801\u5e93");
            hasLibs = false;
        }
        return hasLibs;
    }

    @Override
    public void release() {
    }
}
