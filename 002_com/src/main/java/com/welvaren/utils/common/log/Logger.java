package com.welvaren.utils.common.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.utils.common.appinfo.AppUtils;

/**
 * 日志输出: base / assistant / common 三类标签。可调试包(android:debuggable)时打开。
 */
public class Logger {

    private static final String TAG_BASE = "welvaren_base";
    private static final String TAG_ASSISTANT = "welvaren_assistant";
    private static final String TAG_COMMON = "welvaren_common";

    private static boolean openLog = false;
    private static Context appContext;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApplicationInfo info = appContext.getApplicationInfo();
        boolean debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        openLog = debuggable;
    }

    public static boolean isOpenLog() {
        return openLog;
    }

    public static boolean isAllowFiddlerCatch() {
        return openLog;
    }

    // 调试时用 meta-data 覆盖的值
    public static String getDebugDataValue(String key, String def) {
        if (!openLog || appContext == null) {
            return def;
        }
        return AppUtils.getMetaString(appContext, key, def);
    }

    public static void log(String msg) {
        log(TAG_COMMON, msg);
    }

    public static void log(String tag, String msg) {
        if (openLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void showLogToast(Context context, String msg) {
        if (openLog && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void baseI(String msg) { i(TAG_BASE, msg); }
    public static void baseI(String tag, String msg) { i(TAG_BASE, tag + ": " + msg); }
    public static void baseE(String msg) { e(TAG_BASE, msg); }
    public static void baseE(String tag, String msg) { e(TAG_BASE, tag + ": " + msg); }
    public static void baseW(String msg) { w(TAG_BASE, msg); }
    public static void baseW(String tag, String msg) { w(TAG_BASE, tag + ": " + msg); }
    public static void baseException(Throwable ex) { ex(TAG_BASE, "", ex); }
    public static void baseException(String tag, Throwable ex) { ex(TAG_BASE, tag, ex); }

    public static void assistantI(String msg) { i(TAG_ASSISTANT, msg); }
    public static void assistantI(String tag, String msg) { i(TAG_ASSISTANT, tag + ": " + msg); }
    public static void assistantE(String msg) { e(TAG_ASSISTANT, msg); }
    public static void assistantE(String tag, String msg) { e(TAG_ASSISTANT, tag + ": " + msg); }
    public static void assistantException(Throwable ex) { ex(TAG_ASSISTANT, "", ex); }
    public static void assistantException(String tag, Throwable ex) { ex(TAG_ASSISTANT, tag, ex); }

    public static void commonI(String msg) { i(TAG_COMMON, msg); }
    public static void commonI(String tag, String msg) { i(TAG_COMMON, tag + ": " + msg); }
    public static void commonE(String msg) { e(TAG_COMMON, msg); }
    public static void commonE(String tag, String msg) { e(TAG_COMMON, tag + ": " + msg); }
    public static void commonException(Throwable ex) { ex(TAG_COMMON, "", ex); }
    public static void commonException(String tag, Throwable ex) { ex(TAG_COMMON, tag, ex); }

    private static void i(String tag, String msg) {
        if (openLog) Log.i(tag, String.valueOf(msg));
    }

    private static void w(String tag, String msg) {
        if (openLog) Log.w(tag, String.valueOf(msg));
    }

    // 错误总是输出
    private static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    private static void ex(String tag, String msg, Throwable ex) {
        Log.e(tag, String.valueOf(msg), ex);
    }
}
