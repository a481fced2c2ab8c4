package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;

/**
 * After the revoke dialog is cancelled, the login view reappears only when mDialog exists and is
 * hidden. A null or visible dialog gets just the toast.
 */
class BaseLoginAdapterImpl$DefaultLoginResultHandler$1 implements RevokeHelper.RevokeDialogListener {
    final BaseLoginAdapterImpl.DefaultLoginResultHandler this$0;

    BaseLoginAdapterImpl$DefaultLoginResultHandler$1(BaseLoginAdapterImpl.DefaultLoginResultHandler defaultLoginResultHandler) {
        this.this$0 = defaultLoginResultHandler;
    }

    @Override
    public void onContinueLogin() {
    }

    @Override
    public void onCancelLogin() {
        Ut.toastCenterRoundRectMsg(this.this$0.this$0.mContext, LanguageUtils.translate("取消登入"));
        if (this.this$0.this$0.mDialog != null && !this.this$0.this$0.mDialog.isShowing()) {
            this.this$0.this$0.show();
            this.this$0.this$0.showLoginView();
        }
    }
}
