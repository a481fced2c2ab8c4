package com.welvaren.base.plugin.base.login;

class ClearAnimatingTask extends Thread {
	final BaseLoginAdapterImpl loginAdapter;

	ClearAnimatingTask(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
		loginAdapter = paramBaseLoginAdapterImpl;
	}

	@Override
	public void run() {
		// When run, marks the animation as finished.
		loginAdapter.mIsAniming = false;
	}

}
