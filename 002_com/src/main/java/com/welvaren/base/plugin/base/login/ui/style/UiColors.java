package com.welvaren.base.plugin.base.login.ui.style;

import com.welvaren.base.plugin.base.login.ui.widget.InputField;

/**
 * Line colors of the login panels: the same light gray as the input rows' hint color.
 */
public class UiColors {
    public static int dividerColor = InputField.HINT_COLOR;
    public static int borderColor = InputField.HINT_COLOR;
}
