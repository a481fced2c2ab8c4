package com.welvaren.net;

import android.util.Log;

/**
 * 调试日志。
 */
public class DebugUtil {

    public static void dev(String tag, String msg) {
        Log.d(tag, msg + "");
    }
}
