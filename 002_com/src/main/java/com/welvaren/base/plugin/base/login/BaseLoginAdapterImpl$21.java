package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.login.limit.LoginLimitHelper;
import com.welvaren.utils.Ut;

class BaseLoginAdapterImpl$21 implements LoginLimitHelper.LimitListener {
	final BaseLoginAdapterImpl loginAdapter;

	BaseLoginAdapterImpl$21(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
		loginAdapter = paramBaseLoginAdapterImpl;
	}

	/**
	 * All three limit outcomes are only logged; no login flow is stopped or changed here.
	 */
	@Override
	public void onLimit(com.welvaren.base.plugin.base.login.limit.LoginLimitHelper.LimitInfo limit,
			String msg) {
		Ut.logBaseI("登录封禁");
	}

	@Override
	public void onWarm() {
		Ut.logBaseI("登录警告");
	}

	@Override
	public void onNormal() {
		Ut.logBaseI("登录正常");
	}
}
