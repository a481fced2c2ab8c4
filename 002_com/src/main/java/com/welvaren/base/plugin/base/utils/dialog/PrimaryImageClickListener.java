package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Dialog;
import android.view.View;

class PrimaryImageClickListener extends DialogButtonClickListener {

    PrimaryImageClickListener(View.OnClickListener listener, Dialog dialog) {
        super(listener, dialog);
    }
}
