package com.welvaren.base.plugin.base.login.ui;

import android.view.View;

/**
 * Forwards a tap on the close icon to the view's listener, if one is set.
 */
class CloseClickListener implements View.OnClickListener {
    final BindEmailView view;
    CloseClickListener(BindEmailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onClose();
        }
    }
}
