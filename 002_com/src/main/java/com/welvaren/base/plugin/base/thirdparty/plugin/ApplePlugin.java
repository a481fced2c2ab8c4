package com.welvaren.base.plugin.base.thirdparty.plugin;

import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

/**
 * A non-empty override decides alone, so "yes" in any case enables and any other text disables;
 * with an empty override the manifest switch under getMetaKey decides, which defaults to on.
 */
public class ApplePlugin extends PluginToggle {
    @Override
    public String getMetaKey() {
        return "com.welvaren.apple.enable";
    }

    @Override
    public boolean isEnabled() {
        return !Ut.isStringEmpty(overrideValue)? "yes".equalsIgnoreCase(overrideValue) : metaEnabled;
    }

    @Override
    public String getPlatformName() {
        return "apple";
    }
}
