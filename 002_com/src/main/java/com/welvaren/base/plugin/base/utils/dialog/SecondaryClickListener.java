package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Dialog;
import android.view.View;

class SecondaryClickListener extends DialogButtonClickListener {

    SecondaryClickListener(View.OnClickListener listener, Dialog dialog) {
        super(listener, dialog);
    }
}
