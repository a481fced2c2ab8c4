package com.welvaren.utils.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON读写, 出错或缺失时返回默认值, 不抛异常
 */
public class JsonUtils {

    public static String getString(JSONObject root, String key, String defaultValue) {
        if (root == null || key == null || !root.has(key) || root.isNull(key)) {
            return defaultValue;
        }
        return root.optString(key, defaultValue);
    }

    public static void putString(JSONObject target, String key, String value) {
        if (target == null || key == null) {
            return;
        }
        try {
            target.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static long getLong(JSONObject root, String key, long defaultValue) {
        return root == null || key == null ? defaultValue : root.optLong(key, defaultValue);
    }

    public static int getInt(JSONObject root, String key, int defaultValue) {
        return root == null || key == null ? defaultValue : root.optInt(key, defaultValue);
    }

    public static boolean getBoolean(JSONObject root, String key, boolean defaultValue) {
        return root == null || key == null ? defaultValue : root.optBoolean(key, defaultValue);
    }

    public static JSONObject getJsonObject(JSONArray jsonArray, int i) {
        return jsonArray == null ? null : jsonArray.optJSONObject(i);
    }

    public static JSONObject getJsonObject(JSONObject root, String key) {
        return root == null || key == null ? null : root.optJSONObject(key);
    }

    public static String getArrayString(JSONArray jsonArray, int i) {
        return jsonArray == null ? "" : jsonArray.optString(i, "");
    }

    public static void putArrayString(JSONArray jsonArray, int i, String value) {
        if (jsonArray == null) {
            return;
        }
        try {
            jsonArray.put(i, value);
        } catch (Exception ignored) {
        }
    }

    public static JSONArray getJsonArray(JSONObject root, String key) {
        return root == null || key == null ? null : root.optJSONArray(key);
    }

    public static Object getObject(JSONObject root, String key, Object defaultVal) {
        if (root == null || key == null || !root.has(key) || root.isNull(key)) {
            return defaultVal;
        }
        return root.opt(key);
    }

    public static JSONArray toJsonArray(String jsonArray) {
        if (StringUtils.isEmpty(jsonArray)) {
            return null;
        }
        try {
            return new JSONArray(jsonArray);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJsonString(JSONArray jsonArray) {
        return jsonArray == null ? "" : jsonArray.toString();
    }
}
