package com.welvaren.base.plugin.base.login;

import android.view.View;

class BaseLoginAdapterImpl$23 implements View.OnClickListener {
	final BaseLoginAdapterImpl loginAdapter;

	BaseLoginAdapterImpl$23(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
		loginAdapter = paramBaseLoginAdapterImpl;
	}

	/**
	 * Clicking opens the forgotten-password view.
	 */
	@Override
	public void onClick(View v) {
		loginAdapter.showForgotPwdView();
	}
}
