/*
 * Holds one lazily created factory for the default login, forgot-password and protocol views.
 * getInstance first tries to build a subclass found by class name through its no-argument
 * constructor. Any exception, such as a missing class, falls back to this base class. In the base
 * class all three create methods return null, so callers like LoginViewHolder must cope with a
 * null view.
 */
package com.welvaren.base.plugin.base.login.customui.base;

import android.content.Context;

import com.welvaren.base.plugin.base.login.view.AbstractLoginView;
import com.welvaren.base.plugin.base.login.panel.shared.LoginPanelBase;
import com.welvaren.base.plugin.base.login.panel.welcome.base.ProtocolPageView;

public class PluginFactory {

    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    try {
                        instance = (PluginFactory) Class.forName("com.welvaren.plugin.base.login.factory.LoginViewFactory").getConstructor().newInstance();
                    } catch (Exception e) {
                        instance = new PluginFactory();
                    }
                }
            }
        }
        return instance;
    }

    public AbstractLoginView createLoginView(Context context) {
        return null;
    }

    public LoginPanelBase createForgetPwdView(Context context) {
        return null;
    }

    public ProtocolPageView createProtocolView(Context context) {
        return null;
    }
}
