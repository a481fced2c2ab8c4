package com.lanvelor.fnsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parameter bag of the game SDK: a string map plus an object map. Only the string map travels as
 * JSON.
 */
public class SsjjFNParams {
    private final Map<String, String> mMap = new HashMap<String, String>();
    private final Map<String, Object> mObjMap = new HashMap<String, Object>();

    public String get(String key) {
        return mMap.get(key);
    }

    public void put(String key, String value) {
        mMap.put(key, value);
    }

    public Object getObj(String key) {
        return mObjMap.get(key);
    }

    public void putObj(String key, Object value) {
        mObjMap.put(key, value);
    }

    public Map<String, String> map() {
        return mMap;
    }

    public Map<String, Object> mapObj() {
        return mObjMap;
    }

    /**
     * Adds every member of a JSON object as a string. Text that is not a JSON object adds nothing.
     */
    public void fromJson(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mMap.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            LogUtil.e("SsjjFNParams fromJson: " + e.getMessage());
        }
    }

    public String toJson() {
        return new JSONObject(mMap).toString();
    }
}
