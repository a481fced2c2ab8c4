package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.limit.LoginLimitHelper;
import com.welvaren.net.WelvarenException;
import com.welvaren.utils.Ut;

class LoginLimitListener implements LoginLimitHelper.LimitListener {
	final BaseLoginAdapterImpl loginAdapter;
	final int loginType;
	final UserInfo userInfo;

	LoginLimitListener(BaseLoginAdapterImpl loginAdapter, int loginType, UserInfo userInfo) {
		this.loginAdapter = loginAdapter;
		this.loginType = loginType;
		this.userInfo = userInfo;
	}

	/**
	 * The login completes only after the limit query: normal and warned accounts log in, a
	 * banned account does not (the limit dialog has been shown) and the login fails.
	 */
	@Override
	public void onLimit(com.welvaren.base.plugin.base.login.limit.LoginLimitHelper.LimitInfo limit,
			String msg) {
		Ut.logBaseI("登录封禁");
		loginAdapter.dismiss();
		if (loginAdapter.mWelvarenDialogListener != null) {
			loginAdapter.mWelvarenDialogListener.onWelvarenException(new WelvarenException("Login failed:" + msg));
		}
	}

	@Override
	public void onWarm() {
		Ut.logBaseI("登录警告");
		loginAdapter.afterLogin(loginAdapter.mContext, loginType, userInfo);
	}

	@Override
	public void onNormal() {
		Ut.logBaseI("登录正常");
		loginAdapter.afterLogin(loginAdapter.mContext, loginType, userInfo);
	}
}
