package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Button click of a PresetDialogBuilder dialog: dismisses the dialog, then forwards the click.
 */
class DialogButtonClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    DialogButtonClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
