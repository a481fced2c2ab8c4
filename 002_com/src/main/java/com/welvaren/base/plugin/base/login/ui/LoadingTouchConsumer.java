/*
 * LoadingDialogView installs this touch listener on its root frame, and the listener keeps a
 * reference to that dialog.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.view.MotionEvent;
import android.view.View;

class LoadingTouchConsumer implements View.OnTouchListener {

	final LoadingDialogView owner;

	LoadingTouchConsumer(LoadingDialogView owner) {
		this.owner = owner;
	}

	// 吞掉触摸事件，避免穿透到下层视图
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
