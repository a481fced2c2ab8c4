package com.welvaren.utils.common.param;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 从 SharedPreferences(prefName) 读取参数; 缺失或类型不符时返回默认值
 */
public class ParamReader {

    public static int get(Context context, String prefName, String key, int defValue) {
        SharedPreferences sp = prefs(context, prefName);
        try {
            return sp == null || key == null ? defValue : sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long get(Context context, String prefName, String key, long defValue) {
        SharedPreferences sp = prefs(context, prefName);
        try {
            return sp == null || key == null ? defValue : sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    // char 以单字符字符串保存
    public static char get(Context context, String prefName, String key, char defValue) {
        String v = get(context, prefName, key, (String) null);
        return v == null || v.length() != 1 ? defValue : v.charAt(0);
    }

    public static float get(Context context, String prefName, String key, float defValue) {
        SharedPreferences sp = prefs(context, prefName);
        try {
            return sp == null || key == null ? defValue : sp.getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    // double 以字符串保存
    public static double get(Context context, String prefName, String key, double defValue) {
        String v = get(context, prefName, key, (String) null);
        try {
            return v == null ? defValue : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean get(Context context, String prefName, String key, boolean defValue) {
        SharedPreferences sp = prefs(context, prefName);
        try {
            return sp == null || key == null ? defValue : sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String get(Context context, String prefName, String key, String defValue) {
        SharedPreferences sp = prefs(context, prefName);
        try {
            return sp == null || key == null ? defValue : sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    static SharedPreferences prefs(Context context, String prefName) {
        if (context == null || prefName == null) {
            return null;
        }
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
}
