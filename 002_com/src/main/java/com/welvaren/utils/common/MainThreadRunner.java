package com.welvaren.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行; 已在主线程时直接执行
 */
public class MainThreadRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Context context, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Context context, Runnable runnable) {
        runOnMainThread(context, runnable);
    }
}
