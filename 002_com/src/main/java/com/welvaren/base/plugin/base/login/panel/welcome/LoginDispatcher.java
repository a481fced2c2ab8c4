/*
 * Picks the presenter for the welcome-back page and forwards clicks to it. At construction it
 * tries the registered presenter class names by reflection and falls back to WelBackPresenter.
 * Each click is passed on with its params, which also carry the caller's bind listener.
 */
package com.welvaren.base.plugin.base.login.panel.welcome;

import android.content.Context;
import android.util.Log;

import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;
import com.welvaren.base.plugin.base.login.customui.base.BaseLoginPresenter;
import com.welvaren.base.plugin.base.login.ui.listener.BindAccountListener;
import com.welvaren.net.SsjjHaiWaiParams;

import java.lang.reflect.Constructor;
import java.util.List;

public class LoginDispatcher {
	private final BaseLoginPresenter<WelBackPage> panel;
	
	public LoginDispatcher(Context context, WelBackPage welBackPage) {
		panel = this.createPanel(context, welBackPage);
	}

	/**
	 * A null params is replaced with a new one so the listener can always be attached.
	 */
	public void dispatchClick(int UIkey, int viewKey, boolean isAuto, SsjjHaiWaiParams params, BindAccountListener listener) {
		if(panel != null){
			if(params == null){
				params = new SsjjHaiWaiParams();
			}
			// WelBackPresenter reads this "listener" entry when the user cancels or taps the
			// current account.
			params.addObj("listener", listener);
			panel.onClick(UIkey, viewKey, isAuto, params);
		}
	}
	
	private List<String> getClassNames() {
		return LoginClassRegistry.welBackPresenterClasses;
	}
	
	/**
	 * The found class must have a public (Context, WelBackPage) constructor; any reflection or
	 * constructor failure is logged and the default presenter is used, so this never returns null.
	 */
	private BaseLoginPresenter<WelBackPage> createPanel(Context context, WelBackPage welBackPage){
        Class<?> clazz = this.findPanelClass();
        if(clazz!=null){
            try {
                Constructor<?> c = clazz.getConstructor(Context.class, WelBackPage.class);
                return (BaseLoginPresenter<WelBackPage>) c.newInstance(context, welBackPage);
            } catch (Exception e) {
                Log.e("LoginDispatcher", "Cannot construct " + clazz.getName() + ", using WelBackPresenter", e);
            }
        }
        return new WelBackPresenter(context, welBackPage);
    }
	
	/**
	 * The first name that loads wins; later names are not tried even if constructing that class
	 * fails in createPanel.
	 */
	private Class<?> findPanelClass(){
        for(String clazzName : this.getClassNames()){
            try {
                Class<?> clazz = Class.forName(clazzName);
                return clazz;
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }
	
}
