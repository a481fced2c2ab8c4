package com.welvaren.base.plugin.base.login;

import android.content.Context;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;

class GuestLoginAdIdListener implements AppInfo.OnFinishListener {
	final BaseLoginAdapterImpl loginAdapter;
	final Context context;

	GuestLoginAdIdListener(BaseLoginAdapterImpl loginAdapter, Context context) {
		this.loginAdapter = loginAdapter;
		this.context = context;
	}

	/**
	 * The finish code is ignored; guest login starts whatever the app info result.
	 */
	@Override
	public void onFinish(String code) {
		loginAdapter.tempUserLogin(this.context);
	}
}
