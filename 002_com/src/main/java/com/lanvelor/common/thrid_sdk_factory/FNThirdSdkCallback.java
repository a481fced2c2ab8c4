package com.lanvelor.common.thrid_sdk_factory;

/**
 * 三方SDK执行结果回调
 */
public interface FNThirdSdkCallback {
    void onCallback(int code, String msg, FNThirdSdkParams params);
}
