package com.lanvelor.common.thrid_sdk_factory;

/**
 * 三方SDK商品描述
 */
public class FNThirdSdkProduct {
    public String productId;
    public String token;
    public String uid;
    public String roleId;
    public String serverId;
    public String callbackInfo;
}
