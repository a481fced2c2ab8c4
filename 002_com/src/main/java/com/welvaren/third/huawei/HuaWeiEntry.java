/*
 * Gates Huawei login and purchase calls behind two checks: the Huawei SDK class must be loadable,
 * and the per-SDK state must enable the feature. One shared instance holds a login implementation
 * and a purchase implementation. init must run first, because until it sets ready every login,
 * pay-listener, pay and configuration call does nothing. Purchase setup (order URL, common params
 * and pay listener) is passed on to the purchase implementation, which reads it later when a
 * payment completes.
 */
package com.welvaren.third.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.huawei.core.HuaWeiLoginImpl;
import com.welvaren.third.huawei.core.HuaWeiPurchaseImpl;
import com.welvaren.third.base.BaseProduct;

import java.util.Map;

public class HuaWeiEntry extends BaseEntry {

    private static HuaWeiEntry instance;
    /**
     * False until init finds the SDK class; while it is false, every forwarding method below
     * returns without doing anything.
     */
    private boolean ready;
    private final ILogin loginImpl = new HuaWeiLoginImpl();
    private final ILibrary purchaseImpl = new HuaWeiPurchaseImpl();

    public static HuaWeiEntry getInstance() {
        if (instance == null) {
            synchronized (HuaWeiEntry.class) {
                if (instance == null) {
                    instance = new HuaWeiEntry();
                }
            }
        }
        return instance;
    }

    private HuaWeiEntry() {
    }

    @Override
    public void init(Context context) {
        ready = hasLibs();
    }

    @Override
    public boolean hasLibs() {
        boolean flag = false;
        try {
            // Loading succeeds only when the Huawei SDK is packaged with the app; a
            // ClassNotFoundException leaves flag false.
            Class.forName("com.lanvelor.fnsdk.tool.haiwai_huawei.FNHWHuaweiApplication");
            flag = true;
        } catch (ClassNotFoundException classnotfoundexception) {
        }
        return flag;
    }

    @Override
    public void release() {
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent, Callback callback) {
    }

    public void login(Activity activity, Callback callback) {
        if (isUseLogin() && ready) {
            loginImpl.login(activity, null, callback);
        }
    }

    public void setPayListener(Activity activity, Callback callback) {
        if (isUsePurchase() && ready) {
            ((HuaWeiPurchaseImpl) purchaseImpl).setPayListener(activity, callback);
        }
    }

    public void pay(Context context, BaseProduct product) {
        if (isUsePurchase() && ready) {
            ((HuaWeiPurchaseImpl) purchaseImpl).pay(context, product);
        }
    }

    public void setOrderUrl(String s) {
        if (isUsePurchase() && ready) {
            ((HuaWeiPurchaseImpl) purchaseImpl).setOrderUrl(s);
        }
    }

    public void setCommonParams(Map<String, String> map) {
        if (isUsePurchase() && ready) {
            ((HuaWeiPurchaseImpl) purchaseImpl).setCommonParams(map);
        }
    }

    public boolean isUseLogin() {
        // sdkInfo is cast to HuaWeiSdkState, so the inherited state must be that subclass or this
        // throws ClassCastException; both flags are set by its refreshState.
        return sdkInfo.useSdk && ((HuaWeiSdkState) sdkInfo).loginEnabled;
    }

    public boolean isUsePurchase() {
        return sdkInfo.useSdk && ((HuaWeiSdkState) sdkInfo).purchaseEnabled;
    }
}
