/*
 * Overrides BasePayUiConfig's theme colours in its constructor, picking one palette for the
 * "hw1-en" channel and another for every other channel.
 */
package com.welvaren.customui.wzlr;

import com.welvaren.base.plugin.base.ChannelHelper;
import com.welvaren.base.plugin.base.pay.third.BasePayUiConfig;

public class WzlrPayUiConfig extends BasePayUiConfig {

    public WzlrPayUiConfig() {
        if ("hw1-en".equalsIgnoreCase(ChannelHelper.getChannelCode())) {
            COLOR_THEME = "#FF00BBFF";
            COLOR_THEME2 = "#FF00BBFF";
            // The disabled-button colour keeps the theme's RGB but lowers the alpha byte to 4D,
            // unlike the opaque FF of the other entries.
            COLOR_BTN_UNABLE = "#4D00BBFF";
            COLOR_ORANGE = "#FF00BBFF";
            COLOR_LESS_ORANGE = "#FF00BBFF";
            // Only this branch replaces the selected-item drawable; the else branch leaves the
            // value BasePayUiConfig set.
            DRAWABLE_NAME_SELECTED = "ic_selected_blue.png";
        } else {
            COLOR_THEME = "#FFFFD200";
            COLOR_THEME2 = "#FFFFD200";
            COLOR_BTN_UNABLE = "#4DFFD200";
            COLOR_ORANGE = "#FFFFD200";
            COLOR_LESS_ORANGE = "#FFFFD200";
            COLOR_DIALOG_BTN_POSITIVE_TEXT = "#FF535353";
            COLOR_VIEW_BTN_POSITIVE_TEXT = "#FF535353";

        }
    }

}
