package com.welvaren.net;

/**
 * 支付回调标记接口：调用方只把它一路传递，不调用任何成员。
 */
public interface SsjjPurchaseCallBackListener {
}
