/*
 * Handles the FB Share button: on click it reads activity, shareInfo and shareCallback from the
 * factory's dialog, calls shareToFacebookWithConfig, then dismisses the dialog.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.view.View;

// 点击分享实现fb分享
class FbShareClickListener implements View.OnClickListener {

	FbShareClickListener(ShareTabFactory shareTabFactory) {
		factory = shareTabFactory;
	}

	final ShareTabFactory factory;

	@Override
	public void onClick(View v) {
		ShareAndLikeManager.shareToFacebookWithConfig(factory.dialog.activity, factory.dialog.shareInfo, factory.dialog.shareCallback);
		factory.dialog.dismiss();
	}
}
