package com.welvaren.base.plugin.base.login.ui;

/**
 * Ids, sizes (dp) and colors of the default login panel. The values follow the ones the panel and
 * {@link LoginSizedView} already use: the tab row is 45 dp high, the selected tab is orange and the
 * unselected one gray.
 */
public class LoginUiConstants {
	public static int TAB_LAYOUT_ID = LoginSizedView.idBase;
	public static int CONTENT_LAYOUT_ID = LoginSizedView.idSecond;

	public static int HEADER_HEIGHT = 45;
	public static int HEADER_MARGIN_TOP = 0;
	public static int HEADER_OFFSET = LoginSizedView.topMarginDp;

	public static int LOGIN_BUTTON_COLOR = LoginSizedView.colorOrangeButton;
	public static int LOGIN_BUTTON_PRESSED_COLOR = LoginSizedView.colorDarkOverlay;
	public static int FACEBOOK_BUTTON_COLOR = LoginSizedView.colorTextDark;
	public static int FACEBOOK_BUTTON_PRESSED_COLOR = LoginSizedView.colorDarkBlue;

	public static int TAB_SELECTED_TEXT_COLOR = LoginSizedView.colorWarning;
	public static int TAB_UNSELECTED_TEXT_COLOR = LoginSizedView.colorGrayBorder;
}
