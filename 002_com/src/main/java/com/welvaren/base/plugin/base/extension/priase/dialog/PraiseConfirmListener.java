/*
 * Handles the guide dialog's confirm button: it reports success, closes the dialog and asks the
 * GOOGLE provider for a store rating.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.view.View;

import com.welvaren.base.plugin.base.extension.priase.StorePraise;

class PraiseConfirmListener implements View.OnClickListener {

    final PraiseGuideDialog owner;

    PraiseConfirmListener(PraiseGuideDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // 此处跳转商店应用评价
        PraiseGuideDialog.submitted = true;
        if( PraiseGuideDialog.listener != null ){
            PraiseGuideDialog.listener.onCallback(0, "praise success", null);
        }
        PraiseGuideDialog.dialog.dismiss();
        // Null params and listener mean the outcome of this store request is not reported back;
        // the success callback has already been sent.
        StorePraise.startPraiseOn(PraiseGuideDialog.context, StorePraise.StoreType.GOOGLE, null, null);
    }
}
