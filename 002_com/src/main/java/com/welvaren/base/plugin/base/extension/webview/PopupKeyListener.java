/*
 * Handles the back key inside a popup window. It walks back through the popup's history while
 * possible, then clears the popup and shows the main layout with its title bar again.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {

    final WebActivity.ChromeClient chromeClient;

    PopupKeyListener(final WebActivity.ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        WebActivity webActivity = chromeClient.getWebActivity();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webActivity.popupWebView != null && webActivity.popupWebView.canGoBack()) {
                    webActivity.popupWebView.goBack();
                } else {
                    webActivity.clearWebView(webActivity.popupWebView);
                    if (webActivity.rootLayout != null) {
                        webActivity.showView(webActivity.rootLayout);
                    }
                }
                // Only back-key down events are consumed; key-up events and other keys return
                // false and reach the WebView as usual.
                return true;
            }
        }
        return false;
    }
}
