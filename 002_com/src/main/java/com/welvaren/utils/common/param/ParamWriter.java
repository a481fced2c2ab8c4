package com.welvaren.utils.common.param;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 写入 SharedPreferences(prefName); 与 ParamReader 的同类型读取对应
 */
public class ParamWriter {

    public static void set(Context context, String prefName, String key, int value) {
        SharedPreferences.Editor e = editor(context, prefName, key);
        if (e != null) e.putInt(key, value).apply();
    }

    public static void set(Context context, String prefName, String key, long value) {
        SharedPreferences.Editor e = editor(context, prefName, key);
        if (e != null) e.putLong(key, value).apply();
    }

    public static void set(Context context, String prefName, String key, char value) {
        set(context, prefName, key, String.valueOf(value));
    }

    public static void set(Context context, String prefName, String key, float value) {
        SharedPreferences.Editor e = editor(context, prefName, key);
        if (e != null) e.putFloat(key, value).apply();
    }

    public static void set(Context context, String prefName, String key, double value) {
        set(context, prefName, key, String.valueOf(value));
    }

    public static void set(Context context, String prefName, String key, boolean value) {
        SharedPreferences.Editor e = editor(context, prefName, key);
        if (e != null) e.putBoolean(key, value).apply();
    }

    public static void set(Context context, String prefName, String key, String value) {
        SharedPreferences.Editor e = editor(context, prefName, key);
        if (e != null) e.putString(key, value).apply();
    }

    private static SharedPreferences.Editor editor(Context context, String prefName, String key) {
        SharedPreferences sp = ParamReader.prefs(context, prefName);
        return sp == null || key == null ? null : sp.edit();
    }
}
