package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * Log of the game SDK, under one tag.
 */
public class LogUtil {
    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
