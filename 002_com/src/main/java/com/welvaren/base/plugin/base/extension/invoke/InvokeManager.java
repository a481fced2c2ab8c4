package com.welvaren.base.plugin.base.extension.invoke;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.lang.reflect.Method;

/**
 * Runs an SDK function named by the game: a public method of the SDK manager taking
 * (Context, SsjjHaiWaiParams, SsjjHaiWaiListener), for example getSdkData or showHFGame, or
 * (Context, SsjjHaiWaiListener), for example getWelvarenData.
 */
public class InvokeManager {
    private static final String TAG = "InvokeManager";

    /**
     * @return false when no such method exists or it could not be run; the listener is then not
     * called.
     */
    public static boolean invokeMethod(Context context, String method, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        if (Ut.isStringEmpty(method)) {
            return false;
        }
        try {
            Object sdk = SdkManager.getInstance();
            try {
                Method m = sdk.getClass().getMethod(method, Context.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class);
                m.invoke(sdk, context, params == null ? new SsjjHaiWaiParams() : params, listener);
            } catch (NoSuchMethodException e) {
                // a function without parameters, e.g. getWelvarenData
                sdk.getClass().getMethod(method, Context.class, SsjjHaiWaiListener.class).invoke(sdk, context, listener);
            }
            return true;
        } catch (Exception e) {
            Ut.logBaseI(TAG, "invoke " + method + " failed: " + e);
            return false;
        }
    }
}
