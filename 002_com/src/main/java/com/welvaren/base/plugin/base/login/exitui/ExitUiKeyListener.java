/*
 * Tracks back-key presses on the exit dialog in ExitUiManager.lastBackTime. It returns false, so
 * the dialog's own back handling still runs.
 */
package com.welvaren.base.plugin.base.login.exitui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitUiKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent arg2) {
		// 记录返回键按下的时间
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The time is updated at most once per second: a press 400 ms after the recorded one
			// keeps the old time.
			if (System.currentTimeMillis() - ExitUiManager.lastBackTime >= 1000) {
				ExitUiManager.lastBackTime = System.currentTimeMillis();
			}
		}
		return false;
	}
}
