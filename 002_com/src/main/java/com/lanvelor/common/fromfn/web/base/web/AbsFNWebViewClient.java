package com.lanvelor.common.fromfn.web.base.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Web view client with the page bridge: the subclass adds the functions the page may call in
 * onAddFuncWrapper, and Java calls the page's functions through doJavaCallJsFunc.
 */
public abstract class AbsFNWebViewClient extends WebViewClient {
    /** Name under which the page finds the bridge object. */
    public static final String JS_NAME = "FNJSBridge";

    protected final WebView webView;

    public AbsFNWebViewClient(WebView webView) {
        this.webView = webView;
        FNJSSetter jsSetter = new FNJSSetter(this);
        onAddFuncWrapper(jsSetter);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(jsSetter, JS_NAME);
        }
    }

    public abstract void onAddFuncWrapper(FNJSSetter jsSetter);

    /**
     * Calls the page's function func with params as its one string argument, on the main thread.
     */
    public void doJavaCallJsFunc(String func, String params) {
        if (webView == null || func == null || func.length() == 0) {
            return;
        }
        final String script = func + "(" + JSONObject.quote(params == null ? "" : params) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
