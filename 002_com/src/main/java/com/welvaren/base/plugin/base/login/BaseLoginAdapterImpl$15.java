package com.welvaren.base.plugin.base.login;

import android.content.DialogInterface;

class BaseLoginAdapterImpl$15 implements DialogInterface.OnDismissListener {
	final BaseLoginAdapterImpl loginAdapter;

	BaseLoginAdapterImpl$15(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
		loginAdapter = paramBaseLoginAdapterImpl;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		loginAdapter.clearViews();
	}
}
