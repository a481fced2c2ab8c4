/*
 * Cancel button of the revoke dialog: it reports onCancelLogin directly, with no request, and
 * needs a non-null callback.
 */
package com.welvaren.base.plugin.base.login.revoke;

import android.view.View;

class CancelClickListener  implements View.OnClickListener {

    final RevokeHelper.RevokeDialogListener callback;

    CancelClickListener(RevokeHelper.RevokeDialogListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancelLogin();
    }
}
