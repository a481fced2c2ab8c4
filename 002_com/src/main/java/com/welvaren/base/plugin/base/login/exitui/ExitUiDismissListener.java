/*
 * Dismiss listener attached to every exit dialog; it does nothing.
 */
package com.welvaren.base.plugin.base.login.exitui;

import android.content.DialogInterface;

class ExitUiDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
