package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * The channel/plugin adapter contract of the game SDK. This base supports no function and does
 * nothing: tool plugins override what they do, and FNSDK uses a plain instance as the channel
 * adapter that it hands to the special adapters.
 */
public class SsjjFNAdapter {

    public boolean isSurportFunc(String func) {
        return false;
    }

    /**
     * Returns whether the function was handled.
     */
    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("adapter: no function " + func);
        return false;
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
    }

    public void exit(SsjjFNExitListener listener) {
    }

    public void setUserListener(SsjjFNUserListener listener) {
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
    }

    public void login(Activity activity) {
    }

    public void logLoginFinish(String uid) {
    }

    public void logout(Activity activity) {
    }

    public void switchUser(Activity activity) {
    }

    public void showUserCenter(Activity activity) {
    }

    public void setOauthData(Activity activity, String oauthData) {
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
    }

    public void share(Activity activity) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void showBBS(Activity activity) {
    }

    public void showFloatBar(Activity activity) {
    }

    public void hideFloatBar(Activity activity) {
    }

    public void logCreateRole(String server, String role_id, String role_name, String user_name) {
    }

    public void logEnterGame(String server, String role_id, String role_name, String vip, String user_name) {
    }

    public void logSelectServer(String server, String role_id, String user_name) {
    }

    public void logRoleLevel(String server, String role_id) {
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestcode, int resultcode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
