/*
 * Plugin factory that supplies this package's concrete panels to the base login code. The login
 * view is a LoginPanelView, the forget-password slot returns a LogoutView, and the protocol slot
 * returns a WelcomeBackView.
 */
package com.welvaren.plugin.base.login.factory;

import android.content.Context;

import com.welvaren.base.plugin.base.login.customui.base.PluginFactory;
import com.welvaren.base.plugin.base.login.view.AbstractLoginView;
import com.welvaren.base.plugin.base.login.panel.shared.LoginPanelBase;
import com.welvaren.base.plugin.base.login.panel.welcome.base.ProtocolPageView;
import com.welvaren.plugin.base.login.email.view.LoginPanelView;
import com.welvaren.plugin.base.login.logoutview.LogoutView;
import com.welvaren.plugin.base.login.welcomeback.WelcomeBackView;

public class LoginViewFactory extends PluginFactory {

	@Override
	public AbstractLoginView createLoginView(Context context) {
		return new LoginPanelView(context);
	}

	/**
	 * Callers asking for the forget-password view receive the logout confirmation panel, not a
	 * password form.
	 */
	@Override
	public LoginPanelBase createForgetPwdView(Context context) {
		return new LogoutView(context);
	}

    @Override
    public ProtocolPageView createProtocolView(Context context) {
        return new WelcomeBackView(context);
    }

}
