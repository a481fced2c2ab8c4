/*
 * Sets the dialog and button colour overrides inherited from ColorConfig, choosing one of two
 * palettes by channel code when the object is constructed.
 */
package com.welvaren.customui.wzlr;

import com.welvaren.base.plugin.base.ChannelHelper;
import com.welvaren.base.plugin.base.init.config.ColorConfig;

public class WzlrColorConfig extends ColorConfig {

    public WzlrColorConfig() {
        // The comparison ignores case, and any other channel code, null included, takes the else
        // palette; only that palette sets the positive-button text colour.
        if ("hw1-en".equalsIgnoreCase(ChannelHelper.getChannelCode())) {
            sDialogPositiveBtnColorDeep = "#FF00BBFF";
            sDialogPositiveBtnColorLight = "#FF00BBFF";
            sAutoLoginTextColor = "#FF00BBFF";

            sPrimaryBtnMainBgColor = "#FF00BBFF";
            sPrimaryBtnSubBgColor = "#FF00BBFF";
            sPrimaryBtnMainBgTranslucentColor = "#4D00BBFF";
            sPrimaryBtnTextColor = "#FFFFFFFF";
        } else {
            sDialogPositiveBtnColorDeep = "#FFFFD200";
            sDialogPositiveBtnColorLight = "#FFFFD200";
            sDialogPositiveBtnTextColor = "#FF696969";
        }
    }
}
