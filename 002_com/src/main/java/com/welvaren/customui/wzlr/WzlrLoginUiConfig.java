/*
 * Holds shared colour strings, a font file name, image asset names and dp sizes for the login and
 * logout panels, and WzlrLogoutView takes its background image name from here. A static
 * initializer calls init() once, when the JVM initializes the class. Most values are constants,
 * and the ARGB strings use the #AARRGGBB form, so FF means fully opaque.
 */
package com.welvaren.customui.wzlr;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.utils.Ut;

public class WzlrLoginUiConfig {

    public static final String COLOR_YELLOW = "#FFFFD200";
    public static final String COLOR_WHITE = "#FFFFFFFF";
    public static final String COLOR_GRAY2 = "#FFD7D7D7";
    public static final String COLOR_GRAY = "#FF919191";
    public static final String COLOR_BLUE = "#FF0C43A3";
    public static final String FONT_WZLR = "AdobeHeitiStd-Regular.otf";

    public static final String BOTTOM = "bottom.png";
    public static final String BG_TEXT = "bg_text.png";
    public static final String IV_AVATAR = "base_login_user.png";
    public static final String LOGIN_BG = "login_bg.png";
    public static final String LOGIN_BG2 = "login_bg2.png";
    public static final String LOGIN_BG3 = "login_bg3.png";
    public static final String LOGIN_BG4 = "login_bg4.png";
    public static final String LOGIN_BG_CONTENT = "login_bg_content.png";
    public static final String LOGIN_BG_CONTENT2 = "login_bg_content2.png";
    public static final String LOGIN_IC_CHECKED = "login_ic_checked.png";
    public static final String LOGIN_IC_UNCHECKED = "login_ic_unchecked.png";
    public static final String IC_BACK = "login_ic_back.png";
    public static final String IC_CLOSE = "login_ic_close.png";
    public static final String LOGOUT_BG = "logout_bg.png";

    /**
     * This is the only size that is not final, so other code can change it at run time. Like the
     * heights below it, it is a dp value, not pixels.
     */
    public static int VIEW_MAIN_BTN_WIDTH = 168;
    public static final int VIEW_MAIN_BTN_HEIGHT = 40;
    public static final int VIEW_IV_BACK_WIDTH = 22;
    public static final int VIEW_IV_BACK_HEIGHT = 20;
    public static final int VIEW_IV_CLOSE_WIDTH = 22;
    public static final int VIEW_IV_CLOSE_HEIGHT = 20;

    static {
        init();
    }

    private static void init() {
        // Runs once during class initialization, so the app context is read from AppInfo at that
        // moment. The boolean result is not stored.
        Ut.isScreenLandscape(AppInfo.getInstance().getAppContext());
    }
}
