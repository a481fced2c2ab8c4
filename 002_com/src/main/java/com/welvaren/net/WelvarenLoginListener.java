package com.welvaren.net;

/**
 * 登录结果回调，另带登录状态。
 */
public interface WelvarenLoginListener extends WelvarenDialogListener {

    void onLoginStatus(boolean isLogin);
}
