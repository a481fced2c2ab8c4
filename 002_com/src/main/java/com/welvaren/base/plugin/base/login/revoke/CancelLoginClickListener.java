/*
 * Confirm button of the notice shown after a failed revoke request. It ends the flow with
 * onCancelLogin on the original dialog listener.
 */
package com.welvaren.base.plugin.base.login.revoke;

import android.view.View;

class CancelLoginClickListener implements View.OnClickListener {

    final RevokeResultHandler handler;

    CancelLoginClickListener(RevokeResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.listener.callback.onCancelLogin();
    }
}
