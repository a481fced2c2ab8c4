package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Dialog;
import android.view.View;

class PrimaryClickListener extends DialogButtonClickListener {

    PrimaryClickListener(View.OnClickListener listener, Dialog dialog) {
        super(listener, dialog);
    }
}
