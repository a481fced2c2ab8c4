/*
 * Builds the welcome-back view and passes show and listener calls on to it. The view class is the
 * first loadable name from the registry's welBackViewClasses, built with a Context constructor. If
 * none loads or construction fails, the plugin factory's protocol view is used.
 */
package com.welvaren.base.plugin.base.login.panel.welcome;

import android.content.Context;

import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;
import com.welvaren.base.plugin.base.login.customui.base.ClassFinder;
import com.welvaren.base.plugin.base.login.customui.base.PluginFactory;
import com.welvaren.base.plugin.base.login.panel.welcome.base.ProtocolPageView;
import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;
import com.welvaren.utils.Ut;

import java.lang.reflect.Constructor;
import java.util.List;

public final class WelBackPage extends ClassFinder{
	private final ProtocolPageView panel;

	/**
	 * initView runs once, right after the panel is created; every later call checks the panel for
	 * null first.
	 */
	public WelBackPage(Context context){
		panel = createPanel(context);
		if(panel != null){
			panel.initView(context);
		}
	}

	public ProtocolPageView getPanel() {
		return panel;
	}

	@Override
	protected List<String> getClassNames() {
		return LoginClassRegistry.welBackViewClasses;
	}

	/**
	 * Reflection errors are logged and not thrown, so construction falls through to the factory.
	 */
	private ProtocolPageView createPanel(Context context){
		Class<?> clazz = this.findFirstLoadableClass();
		if(clazz!=null){
			try {
				Constructor<?> c = clazz.getConstructor(Context.class);
				return (ProtocolPageView) c.newInstance(context);
			} catch (Exception e) {
				Ut.logBaseException(e);
			}
		}
		return PluginFactory.getInstance().createProtocolView(context);
	}

	public void showTempWelcome(){
		if(panel != null)
			panel.showTempWelBackView();
	}
	public void showTempBindWelcome(){
		if(panel != null)
			panel.showTempBindWelBackView();
	}
	public void showNormalWelcome(){
		if(panel != null)
			panel.showNormalWelBackView();
	}
	public void setViewListener(LoginActionListener l){
		if(panel != null)
			panel.setOnViewListener(l);
	}
}
