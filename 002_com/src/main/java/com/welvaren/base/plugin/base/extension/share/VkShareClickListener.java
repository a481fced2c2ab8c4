/*
 * Handles the Vk Share button: it shares through shareToVkWithConfig with the dialog's
 * likeCallback only when shareInfo is set, and dismisses the dialog in both cases.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.view.View;

class VkShareClickListener implements View.OnClickListener {

	VkShareClickListener(ShareTabFactory shareTabFactory) {
		factory = shareTabFactory;
	}

	final ShareTabFactory factory;

	@Override
	public void onClick(View v) {
		if (factory.dialog.shareInfo != null) {
			ShareAndLikeManager.shareToVkWithConfig(factory.dialog.activity, factory.dialog.shareInfo, factory.dialog.likeCallback);
		}
		factory.dialog.dismiss();
	}
}
