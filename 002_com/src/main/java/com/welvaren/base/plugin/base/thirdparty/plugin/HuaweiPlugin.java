/*
 * Unlike the base toggle, this one treats a missing manifest switch as off, so it stays disabled
 * unless the manifest or a "yes" override turns it on.
 */
package com.welvaren.base.plugin.base.thirdparty.plugin;

import android.content.Context;

import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.utils.Ut;

public class HuaweiPlugin extends PluginToggle {


    @Override
    public void loadMetaDataSwitch(Context context) {
        metaEnabled = Ut.getMetaDataBoolean(context, getMetaKey(), false);
    }


    @Override
    public String getMetaKey() {
        return "com.welvaren.hw.enable";
    }

    @Override
    public boolean isEnabled() {
        // A non-empty override other than "yes" disables it even when the manifest switch is on.
        return !Ut.isStringEmpty(overrideValue)? "yes".equalsIgnoreCase(overrideValue) : metaEnabled;
    }

    @Override
    public String getPlatformName() {
        return "huawei";
    }
}
