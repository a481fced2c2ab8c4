package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.login.ui.ViewBase;

class SlideOutEndTask extends Thread {
	final SlideOutAnimationListener outer;

	SlideOutEndTask(SlideOutAnimationListener animationListener) {
		outer = animationListener;
	}

	@Override
	public void run() {
		// 8 is View.GONE. The trigger's tag must be a ViewBase or null.
		outer.panel.setVisibility(8);
		ViewBase currView = (ViewBase) outer.trigger.getTag();
		outer.loginAdapter.requestFocus(currView);
	}
}
