/*
 * Reports code 2 to the guide dialog's listener on dismissal unless the confirm button was used,
 * since only PraiseConfirmListener sets submitted.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.content.DialogInterface;

class PraiseDismissListener implements DialogInterface.OnDismissListener {

    final PraiseGuideDialog owner;

    PraiseDismissListener(PraiseGuideDialog owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        if( PraiseGuideDialog.listener != null && !PraiseGuideDialog.submitted ){
            PraiseGuideDialog.listener.onCallback(2, "user cancel", null);
        }
    }
}
