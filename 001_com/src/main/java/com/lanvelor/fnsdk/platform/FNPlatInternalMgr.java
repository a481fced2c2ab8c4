package com.lanvelor.fnsdk.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.LogUtil;

/**
 * The game's settings for the game SDK: application meta-data in the manifest named
 * "com.lanvelor.fnsdk." + key (e.g. com.lanvelor.fnsdk.fbPageId). Read once by FNSDK.init.
 */
public class FNPlatInternalMgr {
    private static final String PREFIX = "com.lanvelor.fnsdk.";
    private static Bundle sConfig = new Bundle();

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                sConfig = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("FNPlatInternalMgr: " + e.getMessage());
        }
    }

    /** "" when the setting is absent. */
    public static String getStringFnConfig(String key) {
        Object value = sConfig.get(PREFIX + key);
        return value == null ? "" : String.valueOf(value);
    }

    /** 0 when the setting is absent or not a number. */
    public static int getIntFnConfig(String key) {
        return sConfig.getInt(PREFIX + key);
    }
}
