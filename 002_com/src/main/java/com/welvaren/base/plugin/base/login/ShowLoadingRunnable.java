package com.welvaren.base.plugin.base.login;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final BaseLoginAdapterImpl loginAdapter;
	final String message;

	ShowLoadingRunnable(BaseLoginAdapterImpl loginAdapter, String message) {
		this.loginAdapter = loginAdapter;
		this.message = message;
	}

	@Override
	public void run() {
		// Shows the loading view with the message and the pop layout. Either may be null and is
		// then skipped.
		if (loginAdapter.mViewLoading != null) {
			loginAdapter.mViewLoading.showMessage(message);
		}
		if (loginAdapter.mLayoutPop != null) {
			loginAdapter.mLayoutPop.setVisibility(View.VISIBLE);
		}
	}
}
