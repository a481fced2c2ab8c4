/*
 * Relays each HFGameListener event, with its arguments unchanged, to the callback that
 * HFGameManager.getCallback() returns, looking it up afresh on every event. Exit is the only event
 * with an extra step: after the callback it resets the owning HFWebViewClient.
 */
package com.welvaren.base.plugin.base.extension.hf.webview;

import com.welvaren.base.plugin.base.extension.hf.HFGameManager;
import com.welvaren.utils.Ut;

class HFGameListenerAdapter implements HFGameFunc.HFGameListener {
    /**
     * Kept only so onExit can reset the client that registered this adapter.
     */
    final HFWebViewClient client;

    HFGameListenerAdapter(HFWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onResLoadStart(String params) {
        HFGameManager.getCallback().onResLoadStart(params);
    }

    @Override
    public void onResLoadFinish(String params) {
        HFGameManager.getCallback().onResLoadFinish(params);
    }

    @Override
    public void onResLoadError(String errorCode, String errorMsg) {
        HFGameManager.getCallback().onResLoadError(errorCode, errorMsg);
    }

    @Override
    public void onLogData(String params) {
        HFGameManager.getCallback().onLogData(params);
    }

    @Override
    public void onEnter(String params) {
        HFGameManager.getCallback().onEnter(params);
    }

    @Override
    public void onStop(String params) {
        HFGameManager.getCallback().onStop(params);
    }

    @Override
    public void onReStart(String params) {
        HFGameManager.getCallback().onReStart(params);
    }

    @Override
    public void onError(String params) {
        HFGameManager.getCallback().onError(params);
    }

    @Override
    public void onExit(String params) {
        //游戏退出，关闭webView
        Ut.logBaseI("游戏退出，关闭webView");
        HFGameManager.getCallback().onExit(params);
        // Runs after the callback's onExit; if the callback throws, reset is skipped and
        // HFGameFunc reports the exception to the page as -1.
        client.reset();
    }

    @Override
    public void onWebError(String params) {
        HFGameManager.getCallback().onWebError(params);
    }
}
