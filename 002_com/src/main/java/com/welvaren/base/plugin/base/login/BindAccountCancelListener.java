package com.welvaren.base.plugin.base.login;

import android.os.Bundle;

import com.welvaren.base.plugin.base.login.ui.listener.BindAccountListener;

class BindAccountCancelListener implements BindAccountListener {
    final BaseLoginAdapterImpl this$0;
    final Bundle val$bundle;

    BindAccountCancelListener(BaseLoginAdapterImpl baseLoginAdapterImpl, Bundle bundle) {
        this.this$0 = baseLoginAdapterImpl;
        this.val$bundle = bundle;
    }

    /**
     * Cancelling the bind still reports completion. The bundle captured at creation goes to the
     * dialog listener, if one is set.
     */
    @Override
    public void onCancel() {
        if (this.this$0.mWelvarenDialogListener != null) {
            this.this$0.mWelvarenDialogListener.onComplete(this.val$bundle);
        }
    }
}
