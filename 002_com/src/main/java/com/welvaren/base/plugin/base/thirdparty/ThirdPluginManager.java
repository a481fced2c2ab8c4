/*
 * Keeps one shared registry of platform toggles keyed by name and answers which are enabled.
 * initPlugins must run first: it fills the map and loads each toggle's manifest switch, and before
 * that every lookup finds nothing, so counts are zero and lists empty. Values from setPluginValue
 * are stored on the toggle and take part in each later isEnabled check, which updateLoginButtons
 * uses to show or hide the matching views.
 */
package com.welvaren.base.plugin.base.thirdparty;

import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.thirdparty.plugin.ApplePlugin;
import com.welvaren.base.plugin.base.thirdparty.plugin.FacebookPlugin;
import com.welvaren.base.plugin.base.thirdparty.plugin.GooglePlugin;
import com.welvaren.base.plugin.base.thirdparty.plugin.HuaweiPlugin;
import com.welvaren.base.plugin.base.thirdparty.plugin.TwitterPlugin;
import com.welvaren.base.plugin.base.thirdparty.plugin.VkPlugin;
import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThirdPluginManager {

	/**
	 * Insertion-ordered, so getEnabledPlugins returns toggles in registration order, google first
	 * and huawei last.
	 */
	private final Map<String, PluginToggle> plugins = new LinkedHashMap<String, PluginToggle>();

	public static ThirdPluginManager getInstance() {
		return SingletonHolder.SINGLETON.getManager();
	}

	/**
	 * Register plugins and load MetaData switches.
	 */
	public void initPlugins(Context context) {
		// Calling this again replaces every toggle with a fresh instance, dropping earlier
		// override values before the switches are re-read.
		registerPlugins();
		for (Map.Entry<String, PluginToggle> entry : plugins.entrySet()) {
			PluginToggle plugin = entry.getValue();
			if (plugin != null) {
				plugin.loadMetaDataSwitch(context);
			}
		}
	}

	/**
	 * Returns the count of enabled plugins.
	 */
	public int countEnabled() {
		int count = 0;
		for (Map.Entry<String, PluginToggle> entry : plugins.entrySet()) {
			if (entry.getValue().isEnabled()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Control the visibility of the buttons on the login screen
	 */
	public void updateLoginButtons(Map<String, View> buttons) {
		// Keys match registered names case-sensitively; a button with an unknown name or a null
		// view is left untouched.
		for (Map.Entry<String, View> entry : buttons.entrySet()) {
			String name = entry.getKey();
			View view = entry.getValue();
			PluginToggle plugin = findPlugin(name);
			if (plugin != null && view != null) {
				if (plugin.isEnabled()) {
					Ut.logBaseI("ThirdUIController", "\u767b\u5f55\u754c\u9762\uff1a"+name+"\u6309\u94ae\u663e\u793a");
					view.setVisibility(View.VISIBLE);
				} else {
					Ut.logBaseI("ThirdUIController", "\u767b\u5f55\u754c\u9762\uff1a"+name+"\u6309\u94ae\u9690\u85cf");
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Set the plugin value
	 */
	public void setPluginValue(String pluginName, String value) {
		if (plugins.get(pluginName) != null){
			PluginToggle plugin = plugins.get(pluginName);
			if (plugin != null) {
				// The string is not parsed here; each toggle reads it in isEnabled, e.g. "yes"
				// enables google, while facebook treats any non-empty value other than
				// "localControl" as on.
				plugin.overrideValue = value;
			}
		}
	}

	/**
	 * Whether the plug-in is enabled
	 */
	public boolean isPluginEnabled(String pluginName){
		try {
			// An unknown name gives false, as does any exception thrown by the toggle's isEnabled.
			return plugins.get(pluginName)!=null ? plugins.get(pluginName).isEnabled(): false;
		}catch (Exception e){
			return false;
		}

	}

	/**
	 * Get the enabled list of plugins
	 */
	public List<PluginToggle> getEnabledPlugins(){

		List<PluginToggle> plugins = new ArrayList<PluginToggle>();

		for (Map.Entry<String, PluginToggle> entry : this.plugins.entrySet()) {
			PluginToggle toggle = entry.getValue();
			if(toggle.isEnabled()){
				plugins.add(toggle);
			}
		}

		return plugins;
	}

	private PluginToggle findPlugin(String name) {
		return plugins.get(name)!=null ? plugins.get(name) : null;
	}

	private void registerPlugins() {
		plugins.put("google", new GooglePlugin());
		plugins.put("facebook", new FacebookPlugin());
		plugins.put("apple", new ApplePlugin());
		plugins.put("vk", new VkPlugin());
		plugins.put("twitter", new TwitterPlugin());
		plugins.put("huawei", new HuaweiPlugin());

	}

	/**
	 * The enum holder builds the manager once, when getInstance first touches SINGLETON, and
	 * relies on JVM class initialization to give a single instance across threads.
	 */
	enum SingletonHolder {
		SINGLETON;

		private final ThirdPluginManager instance;

		SingletonHolder() {
			instance = new ThirdPluginManager();
		}

		public ThirdPluginManager getManager() {
			return instance;
		}
	}
}
