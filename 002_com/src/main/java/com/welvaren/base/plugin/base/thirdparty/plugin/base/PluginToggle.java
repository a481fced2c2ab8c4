package com.welvaren.base.plugin.base.thirdparty.plugin.base;

import android.content.Context;

import com.welvaren.utils.Ut;

/**
 * One switch per login platform. It holds a manifest value loaded into metaEnabled and a runtime
 * overrideValue that each subclass reads its own way.
 */
public abstract class PluginToggle {

	/**
	 * Stays false until loadMetaDataSwitch runs.
	 */
	public boolean metaEnabled = false;
	public String overrideValue = "";

	/**
	 * Reads the manifest meta-data switch, enabled by default; HuaweiPlugin
	 * overrides this to default to disabled.
	 */
	public void loadMetaDataSwitch(Context context)
	{
		metaEnabled = Ut.getMetaDataBoolean(context, getMetaKey(), true);
	}

	public abstract String getMetaKey();

	public abstract boolean isEnabled();

	public abstract String getPlatformName();
}
