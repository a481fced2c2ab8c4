package com.welvaren.base.plugin.base.login;

import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener {
	final BaseLoginAdapterImpl loginAdapter;

	SwitchAccountClickListener(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onClick(View v) {
		// Hides the auto view first, then shows switch login.
		loginAdapter.hideAuto();
		loginAdapter.showSwitchLogin();
	}
}
