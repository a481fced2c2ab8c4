/*
 * Sends the welcome-back page's switch-account or continue-game action to its listener, chosen by
 * which view was clicked: the switch image, the switch icon and the switch text all share one
 * action, the continue button has its own, and any other view does nothing.
 */
package com.welvaren.plugin.base.login.welcomeback;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.code.UiCodes;

class WelcomeBackClickListener implements View.OnClickListener {
	
	final WelcomeBackView welcomeBackView;
	

	WelcomeBackClickListener(WelcomeBackView welcomeBackView) {
		this.welcomeBackView = welcomeBackView;
	}
	

	@Override
	public void onClick(View v) {
		if (v == welcomeBackView.switchAccountButton || v==welcomeBackView.switchIcon||v==welcomeBackView.switchAccountText) {
			if (welcomeBackView.mViewListener != null) {
				welcomeBackView.mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionSwitchAccount(), false, null);
			}
		} else if(v==welcomeBackView.continueButton){
			if (welcomeBackView.mViewListener != null) {
				welcomeBackView.mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionContinueGame(), false, null);
			}
		}
	}

}
