package com.welvaren.base.plugin.base.login;

class ClearAnimatingTask extends Thread {
	final BaseLoginAdapterImpl loginAdapter;

	ClearAnimatingTask(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void run() {
		// When run, marks the animation as finished.
		loginAdapter.mIsAniming = false;
	}

}
