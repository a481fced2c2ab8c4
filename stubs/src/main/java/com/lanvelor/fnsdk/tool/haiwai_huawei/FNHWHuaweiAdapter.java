// Stand-in for the game SDK's Huawei store plugin (com.lanvelor.fnsdk.tool.haiwai_huawei, outside
// code), registered with the game SDK core as a tool adapter. HwHuaweiLogin signs in at once (on
// the main looper) with an auth code made from the app's package and the parameters asked with,
// so the same app and parameters give the same Huawei account.
package com.lanvelor.fnsdk.tool.haiwai_huawei;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.TreeMap;

public class FNHWHuaweiAdapter extends SsjjFNAdapter {
    static final String FUNC_LOGIN = "HwHuaweiLogin";

    @Override
    public boolean isSurportFunc(String func) {
        return FUNC_LOGIN.equals(func);
    }

    @Override
    public boolean invoke(Activity activity, String func, SsjjFNParams params, final SsjjFNListener listener) {
        if (!FUNC_LOGIN.equals(func)) {
            return false;
        }
        final SsjjFNParams result = new SsjjFNParams();
        result.put("authCode", "huawei." + activity.getPackageName() + "." + new TreeMap<String, String>(params.map()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallback(0, "huawei login success", result);
                }
            }
        });
        return true;
    }
}
