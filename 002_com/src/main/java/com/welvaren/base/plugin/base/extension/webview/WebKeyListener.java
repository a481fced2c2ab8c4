/*
 * Handles the back key for the main WebView. It goes back in the page's history while possible,
 * and at the first page closes everything through closeWebView.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebKeyListener implements View.OnKeyListener {

    final WebActivity webActivity;
    final WebView webView;

    WebKeyListener(final WebActivity webActivity, final WebView webView) {
        this.webActivity = webActivity;
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webActivity.closeWebView();
                }
                // Only back-key down events are consumed; everything else returns false and
                // reaches the WebView normally.
                return true;
            }
        }
        return false;
    }
}
