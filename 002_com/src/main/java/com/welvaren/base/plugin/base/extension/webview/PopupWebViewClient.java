/*
 * Adds no overrides, so base WebViewClient behavior applies and the popup loads navigations itself
 * rather than handing them elsewhere.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.webkit.WebViewClient;

final class PopupWebViewClient extends WebViewClient {

    final WebActivity.ChromeClient chromeClient;

    PopupWebViewClient(final WebActivity.ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

}
