package com.lanvelor.common.thrid_sdk_factory.strategy;

import android.app.Activity;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkProduct;
import com.lanvelor.fnsdk.lib.sdk.FNCallback;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

/**
 * 商店插件策略：与三星相同，每个调用转为插件的 FNSDK 接口（<前缀>Login、<前缀>Pay）
 * @see IThirdSdkStrategy
 */
abstract class StorePluginSdkStrategy implements IThirdSdkStrategy {
    private final String configClassName;
    private final String apiPrefix;

    StorePluginSdkStrategy(String configClassName, String apiPrefix) {
        this.configClassName = configClassName;
        this.apiPrefix = apiPrefix;
    }

    @Override
    public String getFNToolConfigClassName() {
        return configClassName;
    }

    @Override
    public void setPayListener(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        invoke(activity, "HwSetPayListener", params, callback);
    }

    @Override
    public void login(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback) {
        invoke(activity, apiPrefix + "Login", params, callback);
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
        if (FNSDK.isSupport(apiPrefix + "Pay")) {
            invoke(activity, apiPrefix + "Pay", payParams, callback);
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
        } else if (callback != null) {
            callback.onCallback(1, "api is not supported", new FNThirdSdkParams());
        }
    }
}
