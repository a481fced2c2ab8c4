/*
 * When a popup page closes its own window, puts the main WebView back as the activity's content if
 * a popup exists, then stops the popup and detaches its clients.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PopupChromeClient extends WebChromeClient {

    final WebActivity.ChromeClient chromeClient;

    PopupChromeClient(final WebActivity.ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        WebActivity webActivity = chromeClient.getWebActivity();
        if (webActivity.popupWebView != null) {
            webActivity.activity.setContentView(webActivity.webView);
        }
        webActivity.clearWebView(webActivity.popupWebView);
    }
}
