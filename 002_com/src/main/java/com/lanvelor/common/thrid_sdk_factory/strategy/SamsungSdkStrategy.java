/*
 * Maps the factory's strategy calls onto named FNSDK APIs, each guarded by FNSDK.isSupport so that
 * an unsupported name is never invoked. Results come back as FNParam and are converted to
 * FNThirdSdkParams before they reach the caller's callback.
 */
package com.lanvelor.common.thrid_sdk_factory.strategy;

import android.app.Activity;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkProduct;
import com.lanvelor.fnsdk.lib.sdk.FNCallback;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

/**
 * 三星SDK策略类
 * @see IThirdSdkStrategy
 */
public class SamsungSdkStrategy implements IThirdSdkStrategy {

    @Override
    public String getFNToolConfigClassName() {
        // The factory loads this class to decide whether the plugin is present and reads its
        // static supportPay field.
        return "com.lanvelor.fnsdk.tool.haiwai_samsung.FNToolConfig";
    }

    @Override
    public void setPayListener(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        // When the API is unsupported, nothing happens and the callback is never called.
        if (FNSDK.isSupport("HwSetPayListener")) {
            FNSDK.invoke("HwSetPayListener", new FNParam(), new FNCallback() {
                @Override
                public void onCallback(int code, String msg, FNParam dicParam) {
                    if (callback != null) {
                        callback.onCallback(code, msg, FNThirdSdkParams.transformToThirdSdkParams(dicParam));
                    }
                }
            });
        }
    }

    /**
     * Does nothing, so a login callback passed through the factory for this type never fires.
     */
    @Override
    public void login(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback) {
    }

    @Override
    public void pay(Activity activity, FNThirdSdkProduct product, FNThirdSdkParams info, FNThirdSdkCallback callback) {
        // product must not be null, because its fields are read directly. On the supported path,
        // FNSDK.invoke is called without a callback, so the caller's callback gets no result from
        // this path.
        if (FNSDK.isSupport("HwSMPay")) {
            FNParam payParam = new FNParam();
            payParam.put("productId", product.productId);
            payParam.put("token", product.token);
            payParam.put("uid", product.uid);
            payParam.put("roleId", product.roleId);
            payParam.put("serverId", product.serverId);
            payParam.put("callbackInfo", product.callbackInfo);
            FNSDK.invoke("HwSMPay", payParam);
        } else {
            if (callback != null) {
                callback.onCallback(1, "api is not supported", new FNThirdSdkParams());
            }
        }
    }

    @Override
    public void invoke(Activity activity, String apiName, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        // Params are converted to FNParam before the call; an unsupported apiName is dropped
        // silently, with no callback.
        if (FNSDK.isSupport(apiName)) {
            FNSDK.invoke(apiName, FNThirdSdkParams.transformToFNParams(params), new FNCallback() {
                @Override
                public void onCallback(int code, String msg, FNParam dicParam) {
                    if (callback != null) {
                        callback.onCallback(code, msg, FNThirdSdkParams.transformToThirdSdkParams(dicParam));
                    }
                }
            });
        }
    }
}
