/*
 * Closes the current exit dialog when its close button is tapped.
 */
package com.welvaren.base.plugin.base.login.exitui;

import android.view.View;

class ExitUiCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		ExitUiManager.exitDialog.dismiss();
	}
}
