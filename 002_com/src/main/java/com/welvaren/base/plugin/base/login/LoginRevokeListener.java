package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;

/**
 * After the revoke dialog is cancelled, the login view reappears only when mDialog exists and is
 * hidden. A null or visible dialog gets just the toast.
 */
class LoginRevokeListener implements RevokeHelper.RevokeDialogListener {
    final BaseLoginAdapterImpl.DefaultLoginResultHandler resultHandler;

    LoginRevokeListener(BaseLoginAdapterImpl.DefaultLoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onContinueLogin() {
        // 注销申请已撤回，回到登录界面重新登入
        this.resultHandler.loginAdapter.clearViews();
        this.resultHandler.loginAdapter.show();
        this.resultHandler.loginAdapter.showLoginView();
    }

    @Override
    public void onCancelLogin() {
        Ut.toastCenterRoundRectMsg(this.resultHandler.loginAdapter.mContext, LanguageUtils.translate("取消登入"));
        if (this.resultHandler.loginAdapter.mDialog != null && !this.resultHandler.loginAdapter.mDialog.isShowing()) {
            this.resultHandler.loginAdapter.show();
            this.resultHandler.loginAdapter.showLoginView();
        }
    }
}
