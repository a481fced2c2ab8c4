package com.welvaren.base.plugin.base.extension.hf;

import android.webkit.WebView;

import com.welvaren.base.plugin.base.extension.hf.webview.HFWebView;
import com.welvaren.base.plugin.base.extension.hf.webview.HFWebViewClient;

/**
 * The HF game page's client: hides the loading dialog when the page has loaded, and closes the
 * game when the page exits.
 */
class HFGameWebViewClient extends HFWebViewClient {
    final HFGameActivity activity;

    HFGameWebViewClient(HFGameActivity activity, HFWebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }

    @Override
    public void reset() {
        activity.closeActivity();
    }
}
