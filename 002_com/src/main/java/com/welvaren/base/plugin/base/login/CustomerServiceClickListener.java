package com.welvaren.base.plugin.base.login;

import android.view.View;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;

class CustomerServiceClickListener implements View.OnClickListener {
	final BaseLoginAdapterImpl loginAdapter;

	CustomerServiceClickListener(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onClick(View v) {
		// Opens customer service with the current server and role ids from AppInfo and an empty
		// last argument.
		SdkManager.getInstance().openCustomerServices(loginAdapter.mContext, AppInfo.getInstance().getServerId(), AppInfo.getInstance().getRoleId(), "");
	}
}
