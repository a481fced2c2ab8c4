package com.welvaren.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调参数：字符串参数与对象参数两张表。
 * toStrMap/toObjMap 返回的就是这两张表本身，调用方可直接 putAll。
 */
public class SsjjHaiWaiParams {

    private final Map<String, String> strMap = new HashMap<>();
    private final Map<String, Object> objMap = new HashMap<>();

    public SsjjHaiWaiParams() {
    }

    public void add(String key, String value) {
        strMap.put(key, value);
    }

    public void addObj(String key, Object value) {
        objMap.put(key, value);
    }

    public String get(String key) {
        return strMap.get(key);
    }

    public String getStringParam(String key) {
        return strMap.get(key);
    }

    /**
     * 整数可能以 addObj(key, int) 放入对象表，也可能以字符串放入字符串表；都没有时为 0。
     */
    public int getIntParam(String key) {
        Object obj = objMap.get(key);
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        String value = strMap.get(key);
        if (value == null && obj != null) {
            value = obj.toString();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Object getObj(String key) {
        return objMap.get(key);
    }

    public Map<String, String> toStrMap() {
        return strMap;
    }

    public Map<String, Object> toObjMap() {
        return objMap;
    }

    public void clear() {
        strMap.clear();
        objMap.clear();
    }

    @Override
    public String toString() {
        return "SsjjHaiWaiParams{" + strMap + ", " + objMap + "}";
    }
}
