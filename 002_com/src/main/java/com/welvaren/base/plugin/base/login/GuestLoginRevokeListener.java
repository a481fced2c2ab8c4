package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;

class GuestLoginRevokeListener implements RevokeHelper.RevokeDialogListener {
	final GuestLoginCallback outer;

	GuestLoginRevokeListener(GuestLoginCallback guestLoginCallback) {
		outer = guestLoginCallback;
	}

	@Override
	public void onContinueLogin() {
		// 注销申请已撤回，重新游客登录
		outer.loginAdapter.tempUserLogin(outer.loginAdapter.mContext);
	}

	/**
	 * Cancelling ends the guest login as a failure with code -1; continuing logs in again.
	 */
	@Override
	public void onCancelLogin() {
		outer.loginAdapter
				.onTempLoginFail(LanguageUtils.translate("登錄取消"), -1);
	}

}
