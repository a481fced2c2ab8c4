package com.welvaren.base.plugin.base.login;

import android.os.Bundle;

import com.welvaren.base.plugin.base.login.ui.listener.BindAccountListener;

class BindAccountCancelListener implements BindAccountListener {
    final BaseLoginAdapterImpl loginAdapter;
    final Bundle bundle;

    BindAccountCancelListener(BaseLoginAdapterImpl loginAdapter, Bundle bundle) {
        this.loginAdapter = loginAdapter;
        this.bundle = bundle;
    }

    /**
     * Cancelling the bind still reports completion. The bundle captured at creation goes to the
     * dialog listener, if one is set.
     */
    @Override
    public void onCancel() {
        if (this.loginAdapter.mWelvarenDialogListener != null) {
            this.loginAdapter.mWelvarenDialogListener.onComplete(this.bundle);
        }
    }
}
