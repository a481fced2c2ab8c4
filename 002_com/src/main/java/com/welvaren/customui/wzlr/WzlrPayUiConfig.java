/*
 * Overrides the pay UI colours after the PayUiConfigLoader defaults are set: the theme, orange and
 * disabled colours become one yellow, with 4D alpha (about 30%) for disabled, and both positive
 * buttons become dark gray.
 */
package com.welvaren.customui.wzlr;

import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;

public class WzlrPayUiConfig extends PayUiConfigLoader {
    public WzlrPayUiConfig() {
        super();
        COLOR_THEME = "#FFFFD200";
        COLOR_THEME2 = "#FFFFD200";
        COLOR_BTN_UNABLE = "#4DFFD200";
        COLOR_ORANGE = "#FFFFD200";
        COLOR_LESS_ORANGE = "#FFFFD200";
        COLOR_DIALOG_BTN_POSITIVE = "#FF535353";
        COLOR_VIEW_BTN_POSITIVE = "#FF535353";
    }
}
