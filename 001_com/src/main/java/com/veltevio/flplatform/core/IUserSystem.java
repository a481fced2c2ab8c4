/*
 * Declares the actions a host activity offers to the native message handler. NativeHandle maps
 * message codes to these methods and hands over Message.obj as a JSONObject, a String or nothing.
 */
package com.veltevio.flplatform.core;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public interface IUserSystem {
    void runRuntime();

    void copyToClipBoard(String content);

    void getChannelName();

    void callJS(String methodJson);

    void executeCommand(JSONObject jsonObj);

    /**
     * Purchase and subscription payment may throw UnsupportedEncodingException. NativeHandle
     * catches it for purchase and only prints the stack trace.
     */
    void onGoPurchase(JSONObject msg) throws UnsupportedEncodingException;
    void onGoSwitchUser();
    void onGoLogin(JSONObject msg);
    void onGoLogout();
    void onGoPaySubs(JSONObject msg) throws UnsupportedEncodingException;

    void invokeLog(JSONObject jsonObj);

    void restart();

    void onExitGameDialog();
    void onFinallyExitGame();
    void onShowTool(JSONObject msg);
}
