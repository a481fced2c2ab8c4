/*
 * Static bridge between the Cocos JS layer and MainActivity. call passes a JS message into
 * MainActivity.handleMsg. callBack sends a string back by evaluating g_nativeCaller.callback in
 * the JS engine. setContext must run first; until then both methods log "caller not init" and drop
 * the message.
 */
package com.veltevio.game;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeCaller {
    /**
     * Held statically until setContext replaces it, and shared by both calls.
     */
    private static MainActivity _activity;

    static public void setContext(MainActivity context) {
        _activity = context;
    }

    static public void call(String msg) {
        if (_activity != null) {
            try {
                // Exceptions from handleMsg are logged and dropped rather than passed back to the
                // caller.
                _activity.handleMsg(msg);
            } catch (Exception e) {
                Log.e("cocos", "caller exception " + e.toString());
            }
        } else {
            Log.e("cocos", "caller not init");
        }
    }

    static public void callBack(String msg) {
        if (_activity != null) {
            try {
                // escape so the message stays a single-quoted JS string literal
                String escaped = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                // Example: msg it's becomes it\'s, giving g_nativeCaller.callback('it\'s');. A
                // null msg is formatted as the text null, so JS receives the string 'null'.
                String runJSStr = String.format("g_nativeCaller.callback('%s');", escaped);

                Log.d("cocos", "调用了 ： " + runJSStr);

                // Exceptions raised while evaluating the script are caught below and logged.
                Cocos2dxJavascriptJavaBridge.evalString(runJSStr);

            } catch (Exception e) {
                Log.e("cocos", "caller exception " + e.toString());
            }
        } else {
            Log.e("cocos", "caller not init");
        }
    }
}
