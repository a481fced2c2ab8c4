package com.welvaren.utils.http.util;

import android.content.Context;
import android.util.Log;

/**
 * 网络模块的初始化与日志。
 */
public class HttpInitializer {

    private static final String TAG = "welvaren_http";

    private static Context appContext;

    /** 保存应用 Context，供 HttpHelper 读取证书、解析 Uri 使用 */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static void log(String msg) {
        Log.i(TAG, msg + "");
    }

    public static void logI(String msg) {
        Log.i(TAG, msg + "");
    }

    public static void info(String msg) {
        Log.i(TAG, msg + "");
    }

    public static void logE(String msg) {
        Log.e(TAG, msg + "");
    }

    public static void logError(String msg) {
        Log.e(TAG, msg + "");
    }

    public static void error(String msg) {
        Log.e(TAG, msg + "");
    }
}
