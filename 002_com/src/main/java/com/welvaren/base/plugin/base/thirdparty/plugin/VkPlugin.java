package com.welvaren.base.plugin.base.thirdparty.plugin;

import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

/**
 * With a non-empty override, only "yes" in any case enables it; with an empty override it follows
 * the manifest switch, which defaults to on.
 */
public class VkPlugin extends PluginToggle {
    @Override
    public String getMetaKey() {
        return "com.welvaren.vk.enable";
    }

    @Override
    public boolean isEnabled() {
        return !Ut.isStringEmpty(overrideValue)? "yes".equalsIgnoreCase(overrideValue) : metaEnabled;
    }

    @Override
    public String getPlatformName() {
        return "vk";
    }
}
