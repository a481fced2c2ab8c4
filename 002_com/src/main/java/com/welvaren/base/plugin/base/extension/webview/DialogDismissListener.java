/*
 * Closes the native alert that onJsAlert shows once its button is tapped; the page's JsResult was
 * already cancelled there, so only the dialog is dismissed.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final WebActivity.ChromeClient chromeClient;

    DialogDismissListener(final WebActivity.ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
