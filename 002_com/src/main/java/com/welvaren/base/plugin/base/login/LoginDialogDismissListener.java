package com.welvaren.base.plugin.base.login;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnDismissListener {
	final BaseLoginAdapterImpl loginAdapter;

	LoginDialogDismissListener(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		loginAdapter.clearViews();
	}
}
