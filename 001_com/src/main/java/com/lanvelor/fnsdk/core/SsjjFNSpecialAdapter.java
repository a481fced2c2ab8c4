package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Base of the adapters that answer named APIs (hw_api_*). FNSDK hands a function name to the first
 * registered adapter whose isSurportApi is true.
 */
public abstract class SsjjFNSpecialAdapter {

    public SsjjFNSpecialAdapter() {
    }

    public abstract boolean isSurportApi(String funName);

    /**
     * Called once by FNSDK.init, with the channel adapter.
     */
    public void init(Activity context, SsjjFNAdapter fnAdapter) {
        LogUtil.i("special adapter init: " + getClass().getName());
    }

    public abstract void invoke(Activity activity, String funName, SsjjFNParams params, SsjjFNListener listener);
}
