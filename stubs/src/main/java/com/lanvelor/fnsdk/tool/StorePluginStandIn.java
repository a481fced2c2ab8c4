// Shared part of the stand-ins for the game SDK's store plugins (haiwai_huawei, haiwai_onestore,
// haiwai_samsung: outside code that the app reaches through FNSDK). Each plugin is a tool adapter
// that takes its store's pay calls only while its pay is on: the setting
// com.lanvelor.fnsdk.<plugin>.supportPay (application meta-data, off when absent), read at init
// into the plugin's FNToolConfig.supportPay. No money moves: a purchase answers unpaid (code 1) to
// the call's listener and to the pay listener the app set, and a consume finds nothing owned.
package com.lanvelor.fnsdk.tool;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.platform.FNPlatInternalMgr;

import java.util.Arrays;
import java.util.List;

public abstract class StorePluginStandIn extends SsjjFNAdapter {
    private final String tag;
    private final String payFunc;
    private final List<String> funcs;
    private SsjjFNListener payListener;

    protected StorePluginStandIn(String tag, String payFunc, String consumeFunc) {
        this.tag = tag;
        this.payFunc = payFunc;
        this.funcs = Arrays.asList("HwSetPayListener", payFunc, consumeFunc);
    }

    /** The plugin's FNToolConfig.supportPay. */
    protected abstract boolean supportPay();

    protected abstract void setSupportPay(boolean on);

    @Override
    public void init(Activity activity, SsjjFNInitListener listener) {
        setSupportPay("true".equals(FNPlatInternalMgr.getStringFnConfig(tag + ".supportPay")));
        LogUtil.i(tag + " store stand-in, supportPay=" + supportPay());
    }

    @Override
    public boolean isSurportFunc(String func) {
        return supportPay() && funcs.contains(func);
    }

    @Override
    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        if (!isSurportFunc(func)) {
            return false;
        }
        if ("HwSetPayListener".equals(func)) {
            payListener = listener;
        } else if (payFunc.equals(func)) {
            LogUtil.i(tag + " store stand-in: " + params.get("productId") + " not paid");
            SsjjFNParams result = new SsjjFNParams();
            result.put("productId", params.get("productId"));
            for (SsjjFNListener l : new SsjjFNListener[]{listener, payListener}) {
                if (l != null) {
                    l.onCallback(1, "pay failed (stand-in store)", result);
                }
            }
        } else if (listener != null) {
            listener.onCallback(1, "not owned (stand-in store)", new SsjjFNParams());
        }
        return true;
    }
}
