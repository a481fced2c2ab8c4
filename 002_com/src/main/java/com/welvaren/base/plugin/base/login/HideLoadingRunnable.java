package com.welvaren.base.plugin.base.login;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final BaseLoginAdapterImpl loginAdapter;

	HideLoadingRunnable(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void run() {
		// Reverse of showing: hides the pop layout, then the loading view, skipping any null one.
		if (loginAdapter.mLayoutPop != null) {
			loginAdapter.mLayoutPop.setVisibility(View.GONE);
		}
		if (loginAdapter.mViewLoading != null)
			loginAdapter.mViewLoading.hide();
	}
}
