/*
 * Click handler that closes the dialog held in PayDialogHelper.sDialog.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PayDialogHelper.sDialog.dismiss();
    }
}
