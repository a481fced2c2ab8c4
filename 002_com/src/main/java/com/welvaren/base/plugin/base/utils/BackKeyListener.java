/*
 * Decides what the Back key does in WebPayDialog's dialog, acting only on key release: it first
 * steps back through the WebView's history, and otherwise tears the whole dialog down when it was
 * made cancelable.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final WebPayDialog webPayDialog;

    BackKeyListener(WebPayDialog webPayDialog) {
        this.webPayDialog = webPayDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // History is skipped after a load error, so Back leaves the error page instead of
        // returning into it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.webPayDialog.webView.canGoBack()
                && !this.webPayDialog.loadError) {
            this.webPayDialog.loadError = false;
            this.webPayDialog.webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.webPayDialog.cancelable) {
            this.webPayDialog.release();
            return true;
        } else {
            return false;
        }
    }
}
