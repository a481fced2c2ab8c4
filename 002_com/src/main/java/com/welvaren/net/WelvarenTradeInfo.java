package com.welvaren.net;

/**
 * 游戏传入的支付订单信息。
 */
public class WelvarenTradeInfo {

    public String sku;
    public String serverId;
    public String roleId;
    public String roleLevel;
    public String callbackInfo;
    public String money;
    public String productName;
    public String currencyCode;
    public boolean isShowMC;

    public WelvarenTradeInfo() {
    }
}
