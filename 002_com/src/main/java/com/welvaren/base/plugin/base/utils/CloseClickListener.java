/*
 * Dismisses WebPayDialog's dialog when the close button is tapped; unlike Back it never calls
 * release, so the WebView survives.
 */
package com.welvaren.base.plugin.base.utils;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebPayDialog webPayDialog;

    CloseClickListener(WebPayDialog webPayDialog) {
        this.webPayDialog = webPayDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.webPayDialog.dialog.isShowing()) {
            this.webPayDialog.dialog.dismiss();
        }
    }
}
