package com.lanvelor.common.fromfn.web.base.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.lanvelor.common.fromfn.web.base.fnjs.FNJSLib;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The object a bridged page sees as AbsFNWebViewClient.JS_NAME. The page calls
 * call(func, params, callback); the function runs on the main thread, and its answer goes back to
 * the page's function named callback as one JSON argument {code, msg, data}.
 */
public class FNJSSetter {
    private final List<FNJSLib.CustomFuncWrapper> wrappers = new ArrayList<FNJSLib.CustomFuncWrapper>();
    private final AbsFNWebViewClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FNJSSetter(AbsFNWebViewClient client) {
        this.client = client;
    }

    public void addFuncWrappers(List<FNJSLib.CustomFuncWrapper> funcWrappers) {
        if (funcWrappers != null) {
            wrappers.addAll(funcWrappers);
        }
    }

    public void addFuncWrapper(FNJSLib.CustomFuncWrapper funcWrapper) {
        if (funcWrapper != null) {
            wrappers.add(funcWrapper);
        }
    }

    @JavascriptInterface
    public void call(final String func, final String params, final String callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                invoke(func, params, callback);
            }
        });
    }

    /**
     * The first wrapper holding func runs it; without one the page is answered with -1.
     */
    void invoke(String func, String params, final String callback) {
        FNJSLib.FuncBack back = new FNJSLib.FuncBack() {
            @Override
            public void onBack(int code, String msg, String data) {
                if (callback == null || callback.length() == 0) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("msg", msg);
                    result.put("data", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                client.doJavaCallJsFunc(callback, result.toString());
            }
        };
        for (FNJSLib.CustomFuncWrapper wrapper : wrappers) {
            if (wrapper.callFunc(func, params, back)) {
                return;
            }
        }
        back.onBack(-1, "no function: " + func, "");
    }
}
