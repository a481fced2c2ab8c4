package com.lanvelor.fnsdk.core;

/**
 * Result of a game SDK call. The param "_keep_" = "true" says that more callbacks follow.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
