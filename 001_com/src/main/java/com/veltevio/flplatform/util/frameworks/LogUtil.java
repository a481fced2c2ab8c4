/*
 * Thin wrappers over android.util.Log: log writes at debug level and throwError at error level,
 * both under tags that begin with FlPlatform.
 */
package com.veltevio.flplatform.util.frameworks;

import android.util.Log;

public class LogUtil {

    public static void log(String content) {
        Log.d("FlPlatform", content);
    }

    /**
     * The tag is appended to the prefix, e.g. tag "pay" logs under FlPlatform_pay.
     */
    public static void log(String tag, String content) {
        Log.d("FlPlatform_" + tag, content);
    }

    public static void throwError(String content) {
        Log.e("FlPlatform", content);
    }
}
