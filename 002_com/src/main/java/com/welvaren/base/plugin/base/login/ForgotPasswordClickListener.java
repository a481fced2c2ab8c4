package com.welvaren.base.plugin.base.login;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final BaseLoginAdapterImpl loginAdapter;

	ForgotPasswordClickListener(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	/**
	 * Clicking opens the forgotten-password view.
	 */
	@Override
	public void onClick(View v) {
		loginAdapter.showForgotPwdView();
	}
}
