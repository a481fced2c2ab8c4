package com.welvaren.base.plugin.base.thirdparty.plugin;

import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

/**
 * Enabled when a non-empty override equals "yes" ignoring case, so "YES" counts but "no" or "1" do
 * not; with an empty override the manifest switch decides, defaulting to enabled.
 */
public class GooglePlugin extends PluginToggle {

    @Override
    public String getMetaKey() {
        return "com.welvaren.gb.enable";
    }

    @Override
    public boolean isEnabled() {
        return !Ut.isStringEmpty(overrideValue)? "yes".equalsIgnoreCase(overrideValue) : metaEnabled;
    }

    @Override
    public String getPlatformName() {
        return "google";
    }
}
