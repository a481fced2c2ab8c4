/*
 * Page client for the game WebView, built on AbsFNWebViewClient. When the base class asks for
 * JavaScript function wrappers, it registers the global set. It also registers a new HFGameFunc
 * whose listener is an HFGameListenerAdapter holding this client, so a game-exit event from the
 * page ends in reset() here. The page, resource, certificate, redirect and HTTP-auth overrides
 * keep the default behaviour by calling super and only add logging. The four-argument
 * onReceivedError also forwards the error description to HFGameManager's callback as a web error.
 */
package com.welvaren.base.plugin.base.extension.hf.webview;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.lanvelor.common.fromfn.web.FuncConfig;
import com.lanvelor.common.fromfn.web.base.web.AbsFNWebViewClient;
import com.lanvelor.common.fromfn.web.base.web.FNJSSetter;
import com.welvaren.base.plugin.base.extension.hf.HFGameManager;
import com.welvaren.utils.Ut;

public class HFWebViewClient extends AbsFNWebViewClient {
    public HFWebViewClient(WebView webView) {
        super(webView);
    }

    @Override
    public void onAddFuncWrapper(FNJSSetter jsSetter) {
        // Global wrappers are added before the game wrapper, and each call builds a fresh
        // HFGameFunc and adapter pair bound to this client.
        jsSetter.addFuncWrappers(FuncConfig.getGlobalWrapper());
        HFGameFunc func = new HFGameFunc();
        func.setFuncHFGameListener(new HFGameListenerAdapter(this));
        jsSetter.addFuncWrapper(func);
    }

    public void reset()
    {
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Ut.logBaseI("page start url:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Ut.logBaseI("onPageFinished url:"+ url);
        // getProgress runs from 0 to 100; the log separates a finish at full progress from one
        // reported earlier, e.g. "onPageFinished Progress:80".
        if (view.getProgress() == 100) {
            Ut.logBaseI("onPageFinished Progress 100");
        } else {
            Ut.logBaseI("onPageFinished Progress:"+ view.getProgress());
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Ut.logBaseI("onLoadResource:"+ url);
        Ut.logBaseI("onLoadResource Progress:"+ view.getProgress());
        Ut.logBaseI("onLoadResource OriginalUrl:"+ view.getOriginalUrl());
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest clientCertRequest) {
        super.onReceivedClientCertRequest(view, clientCertRequest);
        Ut.logBaseI("onReceivedClientCertRequest:"+ clientCertRequest.toString());
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
        Ut.logBaseI("onTooManyRedirects:");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
        Ut.logBaseI("onReceivedHttpAuthRequest:" +  host);
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Ut.logBaseI("=== onReceivedError2 ==" + errorCode + ",description:" + description+",failingUrl:"+ failingUrl);
        // With no callback registered the error is only logged; only the description string is
        // passed on, not the code or the failing URL.
        if (HFGameManager.getCallback() != null) {
            HFGameManager.getCallback().onWebError(description);
        }
    }
}
