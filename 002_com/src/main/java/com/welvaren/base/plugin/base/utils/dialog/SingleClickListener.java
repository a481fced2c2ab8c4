package com.welvaren.base.plugin.base.utils.dialog;

import android.app.Dialog;
import android.view.View;

class SingleClickListener extends DialogButtonClickListener {

    SingleClickListener(View.OnClickListener listener, Dialog dialog) {
        super(listener, dialog);
    }
}
