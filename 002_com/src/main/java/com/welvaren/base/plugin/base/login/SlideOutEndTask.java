package com.welvaren.base.plugin.base.login;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.ViewBase;

class SlideOutEndTask extends Thread {
	final SlideOutAnimationListener outer;

	SlideOutEndTask(SlideOutAnimationListener animationListener) {
		outer = animationListener;
	}

	@Override
	public void run() {
		// The trigger's tag must be a ViewBase or null.
		outer.panel.setVisibility(View.GONE);
		ViewBase currView = (ViewBase) outer.trigger.getTag();
		outer.loginAdapter.requestFocus(currView);
	}
}
