/*
 * Creates the login presenter once for a LoginViewHolder and forwards view clicks to it. It
 * searches the brand presenter names in registry order and builds the first loadable one through
 * its (Context, LoginViewHolder) constructor. Otherwise it uses LoginPresenterImpl, so
 * createPresenter always returns a presenter. dispatchClick always passes a non-null params object
 * carrying the dialog listener.
 */
package com.welvaren.base.plugin.base.login.customui.login;

import android.content.Context;
import android.util.Log;

import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;
import com.welvaren.base.plugin.base.login.customui.base.BaseLoginPresenter;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;

import java.util.List;

public class PresenterFactory{

    private final BaseLoginPresenter<LoginViewHolder> presenter;

    public PresenterFactory(Context context, LoginViewHolder loginViewHolder) {
        this.presenter = createPresenter(context, loginViewHolder);
    }

    public void dispatchClick(int page, int action, boolean right, SsjjHaiWaiParams params, WelvarenDialogListener listener) {
        if(presenter!=null) {
            if(params == null){
                params = new SsjjHaiWaiParams();
            }
            // Stored under the key the default presenter reads for its cancel action. It is added
            // even when the listener is null.
            params.addObj("listener", listener);
            presenter.onClick(page, action, right, params);
        }
    }

    private List<String> getPresenterClassNames() {
        return LoginClassRegistry.loginPresenterClasses;
    }

    private BaseLoginPresenter<LoginViewHolder> createPresenter(Context context, LoginViewHolder loginViewHolder) {
        Class<?> presenterClass = findPresenterClass();
        if (presenterClass != null) {
            try {
                // A loaded class that is not a BaseLoginPresenter fails this cast, and like a
                // constructor failure it is logged and replaced by the default. The later brand
                // classes are not tried.
                return (BaseLoginPresenter<LoginViewHolder>)presenterClass
                        .getConstructor(Context.class, LoginViewHolder.class)
                        .newInstance(context, loginViewHolder);
            } catch (Exception e) {
                // 创建失败时使用默认实现
                Log.e("PresenterFactory", "Cannot construct " + presenterClass.getName() + ", using LoginPresenterImpl", e);
            }
        }
        // 返回默认实现
        return new LoginPresenterImpl(context, loginViewHolder);
    }

    private Class<?> findPresenterClass() {
        for (String className : getPresenterClassNames()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // 继续尝试下一个类
            }
        }
        return null;
    }
}
