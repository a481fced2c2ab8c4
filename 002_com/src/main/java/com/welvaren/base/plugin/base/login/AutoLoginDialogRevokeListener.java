package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;

/**
 * Revoke listener for the auto-login branch. Continuing does nothing here. Cancelling shows a
 * toast and reports failure with no user info and an empty message.
 */
class AutoLoginDialogRevokeListener implements RevokeHelper.RevokeDialogListener {
    final AutoLoginCallback autoLoginCallback;

    AutoLoginDialogRevokeListener(AutoLoginCallback autoLoginCallback) {
        this.autoLoginCallback = autoLoginCallback;
    }

    @Override
    public void onContinueLogin() {
        // 注销申请已撤回，用同一帐号重新自动登录
        this.autoLoginCallback.loginAdapter.autoLogin(this.autoLoginCallback.context, this.autoLoginCallback.userInfo, this.autoLoginCallback.autoLogin);
    }

    @Override
    public void onCancelLogin() {
        Ut.toastCenterRoundRectMsg(this.autoLoginCallback.loginAdapter.mContext, LanguageUtils.translate("取消登入"));
        // autoLogin is always true here, because this listener is created only on the
        // auto-login branch.
        this.autoLoginCallback.loginAdapter.onFailAutoLogin(this.autoLoginCallback.loginAdapter.mContext, null, this.autoLoginCallback.autoLogin, "");
    }
}
