/*
 * Handles the logout button by closing the exit dialog first and then notifying the listener
 * passed to show.
 */
package com.welvaren.base.plugin.base.login.exitui;

import android.view.View;

class ExitUiLogoutListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		ExitUiManager.exitDialog.dismiss();
		ExitUiManager.logoutListener.onLogout();
	}
}
