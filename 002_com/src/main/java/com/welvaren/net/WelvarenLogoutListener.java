package com.welvaren.net;

/**
 * 登出回调。
 */
public interface WelvarenLogoutListener {

    void onLogout();
}
