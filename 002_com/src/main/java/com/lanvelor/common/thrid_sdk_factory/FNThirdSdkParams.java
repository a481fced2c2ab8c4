package com.lanvelor.common.thrid_sdk_factory;

import com.lanvelor.fnsdk.lib.sdk.FNParam;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 三方SDK参数：字符串参数与对象参数
 */
public class FNThirdSdkParams {
    private final Map<String, String> strParams = new HashMap<>();
    private final Map<String, Object> objParams = new HashMap<>();

    public void add(String key, String value) {
        strParams.put(key, value);
    }

    public String get(String key) {
        return strParams.get(key);
    }

    public void addObj(String key, Object value) {
        objParams.put(key, value);
    }

    public Object getObj(String key) {
        return objParams.get(key);
    }

    /**
     * FNParam only carries strings (read through its JSON form); a null or unreadable one gives
     * empty params.
     */
    public static FNThirdSdkParams transformToThirdSdkParams(FNParam fnParam) {
        FNThirdSdkParams params = new FNThirdSdkParams();
        if (fnParam == null) {
            return params;
        }
        try {
            JSONObject json = new JSONObject(fnParam.toJson());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.add(key, json.optString(key));
            }
        } catch (Exception e) {
        }
        return params;
    }

    public static FNParam transformToFNParams(FNThirdSdkParams params) {
        FNParam fnParam = new FNParam();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.strParams.entrySet()) {
                fnParam.put(entry.getKey(), entry.getValue());
            }
        }
        return fnParam;
    }

    /**
     * 插件回传的回调（如 consume_listener），调用方以此把结果交回插件
     */
    public interface TransformCallback {
        void onCallback(int code, String msg, FNThirdSdkParams params);
    }
}
