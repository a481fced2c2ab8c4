/*
 * Continue button of the revoke dialog: it sends the revoke-cancel request for uid. It wraps
 * itself in a RevokeResultHandler, so the result dialogs can reach its context and callback.
 */
package com.welvaren.base.plugin.base.login.revoke;

import android.content.Context;
import android.view.View;

class RetryRevokeClickListener implements View.OnClickListener {

    final Context context;
    final RevokeHelper.RevokeDialogListener callback;
    final String uid;

    RetryRevokeClickListener(Context context, String uid, RevokeHelper.RevokeDialogListener callback) {
        this.context = context;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        RevokeHelper.revokeAccount(context, uid, new RevokeResultHandler(this));
    }
}
