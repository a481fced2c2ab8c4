/*
 * Closes the shared guide dialog. PraiseDismissListener then finds submitted still false and
 * reports code 2.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.view.View;

class PraiseCancelListener implements View.OnClickListener {

    final PraiseGuideDialog owner;

    PraiseCancelListener(PraiseGuideDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        PraiseGuideDialog.dialog.dismiss();
    }
}
