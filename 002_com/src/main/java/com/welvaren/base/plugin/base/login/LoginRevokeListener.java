package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;

/**
 * After the revoke dialog is cancelled, the login view reappears only when mDialog exists and is
 * hidden. A null or visible dialog gets just the toast.
 */
class LoginRevokeListener implements RevokeHelper.RevokeDialogListener {
    final BaseLoginAdapterImpl.DefaultLoginResultHandler this$0;

    LoginRevokeListener(BaseLoginAdapterImpl.DefaultLoginResultHandler defaultLoginResultHandler) {
        this.this$0 = defaultLoginResultHandler;
    }

    @Override
    public void onContinueLogin() {
        // 注销申请已撤回，回到登录界面重新登入
        this.this$0.loginAdapter.clearViews();
        this.this$0.loginAdapter.show();
        this.this$0.loginAdapter.showLoginView();
    }

    @Override
    public void onCancelLogin() {
        Ut.toastCenterRoundRectMsg(this.this$0.loginAdapter.mContext, LanguageUtils.translate("取消登入"));
        if (this.this$0.loginAdapter.mDialog != null && !this.this$0.loginAdapter.mDialog.isShowing()) {
            this.this$0.loginAdapter.show();
            this.this$0.loginAdapter.showLoginView();
        }
    }
}
