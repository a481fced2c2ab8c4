package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * Parameters of an FNSDK call: the game-facing face of SsjjFNParams, which FNSDK hands to the
 * adapters as it is.
 */
public class FNParam {
    final SsjjFNParams params;

    public FNParam() {
        this(new SsjjFNParams());
    }

    FNParam(SsjjFNParams params) {
        this.params = params;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void putObj(String key, Object value) {
        params.putObj(key, value);
    }

    /** The object entries, which toJson leaves out. */
    public java.util.Map<String, Object> mapObj() {
        return params.mapObj();
    }

    public String toJson() {
        return params.toJson();
    }
}
