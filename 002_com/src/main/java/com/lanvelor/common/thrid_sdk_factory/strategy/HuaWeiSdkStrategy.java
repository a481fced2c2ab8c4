package com.lanvelor.common.thrid_sdk_factory.strategy;

import android.app.Activity;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkProduct;
import com.lanvelor.fnsdk.lib.sdk.FNCallback;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

/**
 * 华为SDK策略类：与三星相同，每个调用转为插件的 FNSDK 接口（HwHuawei*）
 * @see IThirdSdkStrategy
 */
public class HuaWeiSdkStrategy implements IThirdSdkStrategy {

    @Override
    public String getFNToolConfigClassName() {
        return "com.lanvelor.fnsdk.tool.haiwai_huawei.FNToolConfig";
    }

    @Override
    public void setPayListener(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        invoke(activity, "HwSetPayListener", params, callback);
    }

    @Override
    public void login(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        invoke(activity, "HwHuaweiLogin", params, callback);
    }

    @Override
    public void pay(Activity activity, FNThirdSdkProduct product, FNThirdSdkParams info, FNThirdSdkCallback callback) {
        FNThirdSdkParams payParams = new FNThirdSdkParams();
        payParams.add("productId", product.productId);
        payParams.add("token", product.token);
        payParams.add("uid", product.uid);
        payParams.add("roleId", product.roleId);
        payParams.add("serverId", product.serverId);
        payParams.add("callbackInfo", product.callbackInfo);
        if (FNSDK.isSupport("HwHuaweiPay")) {
            invoke(activity, "HwHuaweiPay", payParams, callback);
        } else if (callback != null) {
            callback.onCallback(1, "api is not supported", new FNThirdSdkParams());
        }
    }

    @Override
    public void invoke(Activity activity, String apiName, FNThirdSdkParams params, final FNThirdSdkCallback callback) {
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
