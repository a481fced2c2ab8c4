package com.welvaren.base.plugin.base.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * @description 动画结束后隐藏面板，并让触发视图对应的ViewBase获取焦点
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
	final BaseLoginAdapterImpl loginAdapter;
	final View panel;
	final View trigger;

	SlideOutAnimationListener(BaseLoginAdapterImpl loginAdapter, View panel,
			View trigger) {
		this.loginAdapter = loginAdapter;
		this.panel = panel;
		this.trigger = trigger;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The hide and focus work is posted to the dialog layout rather than done inside the
		// callback. With no dialog layout, the panel stays visible.
		if (loginAdapter.mLayoutDialog != null) {
			loginAdapter.mLayoutDialog.post(new SlideOutEndTask(this));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
