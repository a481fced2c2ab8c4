/*
 * Static helpers for an ad module: a check for a marker file under external storage, a manifest
 * meta-data lookup, and a way to run a task on an activity's main thread; the three methods share
 * no state.
 */
package com.lanvelor.fnsdk.tool.google_ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lanvelor.fnsdk.core.SsjjFNUtility;

import java.io.File;

public class Tool
{
    /**
     * 判断sd卡下的特殊文件
     * 是否存在，存在则为测试阶段
     */
    public static boolean isHasAdTestFile()
    {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        try {
            File f = new File(path + SsjjFNUtility.dd(""));
            // Any Throwable while building the path or checking the file is caught, so the method
            // returns false instead of throwing.
            return f.exists();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取 manifest meta data
     */
    public static String getMetaData(Context context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // Returns null when the key is absent or not a string; "" comes back only when
                    // lookup fails or no metadata exists.
                    String value = applicationInfo.metaData.getString(key);
                    return value;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void runOnUiThread(Activity activity, Runnable runnable)
    {
        // A null activity or runnable is silently ignored.
        if(activity == null || runnable == null){
            return;
        }
        // On the main thread the task runs at once, before this method returns.
        if(Thread.currentThread() == activity.getMainLooper().getThread()){
            runnable.run();
            return;
        }
        activity.runOnUiThread(runnable);
    }

}
