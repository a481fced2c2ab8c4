/*
 * Forwards a tap on the title bar's close icon to closeWebView, which clears the page and finishes
 * the host.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final WebActivity webActivity;

     CloseClickListener(final WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onClick(View v) {
        webActivity.closeWebView();
    }
}
