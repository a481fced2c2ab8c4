package com.welvaren.base.plugin.base.thirdparty.plugin;

import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

/**
 * Starts with the override "localControl", which leaves the decision to the manifest switch; any
 * other non-empty override enables it whatever its text, even "no", and an empty override disables
 * it.
 */
public class FacebookPlugin extends PluginToggle {
    {
        overrideValue = "localControl";
    }
    @Override
    public String getMetaKey() {
        return "com.welvaren.fb.enable";
    }

    @Override
    public boolean isEnabled() {
        if(Ut.isStringEmpty(overrideValue)){
            return false;
        }else {
            return "localControl".equals(overrideValue) ? metaEnabled : true;
        }
    }

    @Override
    public String getPlatformName() {
        return "facebook";
    }
}
