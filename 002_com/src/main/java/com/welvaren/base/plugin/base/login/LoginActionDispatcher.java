package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Fans one login UI action out to every presenter that currently exists. A null presenter is
 * skipped, so anywhere from zero to three of them receive it.
 */
class LoginActionDispatcher implements LoginActionListener {
    final BaseLoginAdapterImpl this$0;

    LoginActionDispatcher(BaseLoginAdapterImpl baseLoginAdapterImpl) {
        this.this$0 = baseLoginAdapterImpl;
    }

    /**
     * Always returns null, so callers get no result value from this listener.
     */
    public Object getResult(int actionCode, int errorCode, SsjjHaiWaiParams params) {
        return null;
    }

    @Override
    public void onClick(int actionCode, int errorCode, boolean isCancel, SsjjHaiWaiParams params) {
        if (this.this$0.mLoginPresenter != null) {
            this.this$0.mLoginPresenter.dispatchClick(actionCode, errorCode, isCancel, params, this.this$0.mWelvarenDialogListener);
        }
        if (this.this$0.mWelBackPresenter != null) {
            this.this$0.mWelBackPresenter.dispatchClick(actionCode, errorCode, isCancel, params, this.this$0.mWelvarenBindAccountListener);
        }
        if (this.this$0.mForgetPwdPresenter != null) {
            this.this$0.mForgetPwdPresenter.dispatchClick(actionCode, errorCode, isCancel, params);
        }
    }
}
