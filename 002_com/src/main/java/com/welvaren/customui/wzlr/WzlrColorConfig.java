/*
 * Overrides the dialog positive-button colours, setting both backgrounds to the same yellow, after
 * the ColorConfig constructor has set its defaults.
 */
package com.welvaren.customui.wzlr;

import com.welvaren.base.plugin.base.init.config.ColorConfig;

/**
 * @Description 配色配置，此处是用来修改提示框布局中，确定按钮的背景色与字体色。
 *
 */
public class WzlrColorConfig extends ColorConfig {

    public WzlrColorConfig() {
        super();
        sDialogPositiveBtnColorDeep = "#FFFFD200";
        sDialogPositiveBtnColorLight = "#FFFFD200";
        sDialogPositiveBtnTextColor = "#FF696969";
    }
}
