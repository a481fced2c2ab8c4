package com.welvaren.base.plugin.base.login;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final BaseLoginAdapterImpl loginAdapter;

	ForgotPasswordClickListener(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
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
