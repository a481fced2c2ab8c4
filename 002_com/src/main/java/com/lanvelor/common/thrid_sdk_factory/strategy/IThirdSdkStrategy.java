package com.lanvelor.common.thrid_sdk_factory.strategy;

import android.app.Activity;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkProduct;

/**
 * 三方SDK策略接口
 */
public interface IThirdSdkStrategy {
    /** 插件配置类名，能加载到即视为插件存在 **/
    String getFNToolConfigClassName();

    void setPayListener(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback);

    void login(Activity activity, FNThirdSdkParams params, FNThirdSdkCallback callback);

    void pay(Activity activity, FNThirdSdkProduct product, FNThirdSdkParams info, FNThirdSdkCallback callback);

    void invoke(Activity activity, String apiName, FNThirdSdkParams params, FNThirdSdkCallback callback);
}
