package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;

/**
 * Revoke listener for the auto-login branch. Continuing does nothing here. Cancelling shows a
 * toast and reports failure with no user info and an empty message.
 */
class AutoLoginDialogRevokeListener implements RevokeHelper.RevokeDialogListener {
    final AutoLoginCallback this$1;

    AutoLoginDialogRevokeListener(AutoLoginCallback baseLoginAdapterImpl$8) {
        this.this$1 = baseLoginAdapterImpl$8;
    }

    @Override
    public void onContinueLogin() {
        // 注销申请已撤回，用同一帐号重新自动登录
        this.this$1.this$0.autoLogin(this.this$1.val$context, this.this$1.val$callback, this.this$1.val$autoLogin);
    }

    @Override
    public void onCancelLogin() {
        Ut.toastCenterRoundRectMsg(this.this$1.this$0.mContext, LanguageUtils.translate("取消登入"));
        // val$autoLogin is always true here, because this listener is created only on the
        // auto-login branch.
        this.this$1.this$0.onFailAutoLogin(this.this$1.this$0.mContext, null, this.this$1.val$autoLogin, "");
    }
}
