/*
 * Turns a click on a bind-list row, or on that row's arrow, into a bind action on the welcome-back
 * page. Each clicked view carries its row's holder as its tag. The holder's icon view carries the
 * icon file name that the adapter set, and that name picks the action sent to the page's listener.
 * When no listener is set, nothing happens.
 */
package com.welvaren.plugin.base.login.welcomeback;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.code.UiCodes;

class BindItemClickListener implements View.OnClickListener {
	
	final WelcomeBackView welcomeBackView;
	

	BindItemClickListener(WelcomeBackView welcomeBackView) {
		this.welcomeBackView = welcomeBackView;
	}
	

	@Override
	public void onClick(View v) {
  	  WelcomeBackView.BindItemHolder bindItemHolder = (WelcomeBackView.BindItemHolder)v.getTag();
		if (bindItemHolder != null) {
			// Matching is by substring, so both "4399_binding.png" and "binding_without_4399.png"
			// give the platform bind action. A name that matches none of the four does nothing.
			String bindType = bindItemHolder.iconView.getTag().toString();
			if(bindType.contains("4399")) {
				if (welcomeBackView.mViewListener != null) {
					welcomeBackView.mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindPlatform(),
							false, null);
				}
			} else if(bindType.contains("facebook")) {
				if (welcomeBackView.mViewListener != null) {
					welcomeBackView.mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindFacebook(),
							false, null);
				}
			} else if(bindType.contains("google")) {
				if (welcomeBackView.mViewListener != null) {
					welcomeBackView.mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindGoogle(),
							false, null);
				}
			} else if(bindType.contains("apple")) {
				if (welcomeBackView.mViewListener != null) {
					welcomeBackView.mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindApple(),
							false, null);
				}
			} 
		}
	}

}
