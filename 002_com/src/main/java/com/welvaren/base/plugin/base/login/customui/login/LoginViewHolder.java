/*
 * Holds the login view that the presenter drives. The constructor picks the first loadable brand
 * login view in registry order and builds it through a Context constructor. It falls back to
 * PluginFactory when no brand class loads, then initialises the view. Because that fallback can
 * return null, every wrapper method checks the view and does nothing when it is null.
 */
package com.welvaren.base.plugin.base.login.customui.login;

import android.content.Context;

import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;
import com.welvaren.base.plugin.base.login.customui.base.ClassFinder;
import com.welvaren.base.plugin.base.login.customui.base.PluginFactory;
import com.welvaren.base.plugin.base.login.view.AbstractLoginView;
import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;
import com.welvaren.utils.Ut;

import java.util.List;

public final class LoginViewHolder extends ClassFinder {

    private AbstractLoginView loginView;

    public LoginViewHolder(Context context) {
        // 创建登录页面
        loginView = createLoginView(context);
        // initView runs only on a non-null view, whichever path built it.
        if (loginView != null) {
            loginView.initView(context);
        }
    }

    public AbstractLoginView getLoginView() {
        return loginView;
    }

    public void showMainLogin() {
        if (loginView != null) {
            loginView.showMainLoginView();
        }
    }

    public void showEmailLogin() {
        if (loginView != null) {
            loginView.showEmailLoginView();
        }
    }

    public void showBindReg() {
        if (loginView != null) {
            loginView.showBindRegView();
        }
    }

    public void clearPassword() {
        if (loginView != null) {
            loginView.clearPassword();
        }
    }

    public void setViewListener(LoginActionListener listener) {
        if (loginView != null) {
            loginView.setOnViewListener(listener);
        }
    }

    public void loadDefaultUser() {
        if (loginView != null) {
            loginView.loadDefaultUser();
        }
    }

    @Override
    protected List<String> getClassNames() {
        return LoginClassRegistry.loginViewClasses;
    }

    private AbstractLoginView createLoginView(Context context) {
        Class<?> loginViewClass = findFirstLoadableClass();
        if (loginViewClass != null) {
            try {
                // Any failure, such as a missing Context constructor or a class that is not an
                // AbstractLoginView, is logged and goes to the factory default. The next brand
                // class is not tried.
                return (AbstractLoginView) loginViewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                Ut.logBaseException(e);
            }
        }
        // 返回默认实现
        return PluginFactory.getInstance().createLoginView(context);
    }
}
