package com.welvaren.base.plugin.base.thirdparty.plugin;

import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

/**
 * A non-empty override wins over the manifest: "yes" in any letter case enables and anything else
 * disables; with an empty override the manifest switch applies, on by default.
 */
public class TwitterPlugin extends PluginToggle {
    @Override
    public String getMetaKey() {
        return "com.welvaren.twitter.enable";
    }

    @Override
    public boolean isEnabled() {
        return !Ut.isStringEmpty(overrideValue)? "yes".equalsIgnoreCase(overrideValue) : metaEnabled;
    }

    @Override
    public String getPlatformName() {
        return "twitter";
    }
}
