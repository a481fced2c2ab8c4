/*
 * Dismisses the given ShareLikeDialog on any click; the dialog attaches it to its close image
 * button.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	DismissClickListener(ShareLikeDialog shareDialog) {
		this.dialog = shareDialog;
	}

	final ShareLikeDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
