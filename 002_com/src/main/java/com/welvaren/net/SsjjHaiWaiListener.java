package com.welvaren.net;

/**
 * SDK 结果回调。code：0 成功，1 失败，2 取消（广告另有 101-109）；msg、params 可为 null。
 */
public interface SsjjHaiWaiListener {

    void onCallback(int code, String msg, SsjjHaiWaiParams params);
}
