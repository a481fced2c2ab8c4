package com.lanvelor.fnsdk.lib.sdk;

/**
 * Result of an FNSDK.invoke, as the adapter that answered it reports it.
 */
public interface FNCallback {
    void onCallback(int code, String msg, FNParam param);
}
