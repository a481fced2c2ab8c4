package com.welvaren.base.plugin.base.login;

class BaseLoginAdapterImpl$22 extends Thread {
	final BaseLoginAdapterImpl loginAdapter;

	BaseLoginAdapterImpl$22(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
		loginAdapter = paramBaseLoginAdapterImpl;
	}

	@Override
	public void run() {
		// When run, marks the animation as finished.
		loginAdapter.mIsAniming = false;
	}

}
