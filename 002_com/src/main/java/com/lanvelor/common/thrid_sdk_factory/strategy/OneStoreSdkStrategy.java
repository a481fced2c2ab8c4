package com.lanvelor.common.thrid_sdk_factory.strategy;

/**
 * OneStoreSDK策略类：商店插件 haiwai_onestore，接口 HwOneStore*
 */
public class OneStoreSdkStrategy extends StorePluginSdkStrategy {

    public OneStoreSdkStrategy() {
        super("com.lanvelor.fnsdk.tool.haiwai_onestore.FNToolConfig", "HwOneStore");
    }
}
