package com.lanvelor.common.thrid_sdk_factory.strategy;

/**
 * 华为SDK策略类：商店插件 haiwai_huawei，接口 HwHuawei*
 */
public class HuaWeiSdkStrategy extends StorePluginSdkStrategy {

    public HuaWeiSdkStrategy() {
        super("com.lanvelor.fnsdk.tool.haiwai_huawei.FNToolConfig", "HwHuawei");
    }
}
