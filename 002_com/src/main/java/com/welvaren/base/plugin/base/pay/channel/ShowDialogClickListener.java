package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

import com.welvaren.base.plugin.base.channel.DisplayType;

/**
 * 显示对话框监听
 * 
 * 
 */

class ShowDialogClickListener implements View.OnClickListener{
	final PlatformCoinResultHandler owner;
	ShowDialogClickListener(PlatformCoinResultHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Closes the centred failure dialog so the user can keep paying.
		owner.owner.host.closeDialog(DisplayType.TYPE_CENTER);
	}
}
