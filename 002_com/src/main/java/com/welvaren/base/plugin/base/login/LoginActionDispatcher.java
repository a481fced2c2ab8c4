package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * Fans one login UI action out to every presenter that currently exists. A null presenter is
 * skipped, so anywhere from zero to three of them receive it.
 */
class LoginActionDispatcher implements LoginActionListener {
    final BaseLoginAdapterImpl loginAdapter;

    LoginActionDispatcher(BaseLoginAdapterImpl loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    /**
     * Always returns null, so callers get no result value from this listener.
     */
    public Object getResult(int actionCode, int errorCode, SsjjHaiWaiParams params) {
        return null;
    }

    @Override
    public void onClick(int actionCode, int errorCode, boolean isCancel, SsjjHaiWaiParams params) {
        if (this.loginAdapter.mLoginPresenter != null) {
            this.loginAdapter.mLoginPresenter.dispatchClick(actionCode, errorCode, isCancel, params, this.loginAdapter.mWelvarenDialogListener);
        }
        if (this.loginAdapter.mWelBackPresenter != null) {
            this.loginAdapter.mWelBackPresenter.dispatchClick(actionCode, errorCode, isCancel, params, this.loginAdapter.mWelvarenBindAccountListener);
        }
        if (this.loginAdapter.mForgetPwdPresenter != null) {
            this.loginAdapter.mForgetPwdPresenter.dispatchClick(actionCode, errorCode, isCancel, params);
        }
    }
}
