/*
 * Holds fixed sizes, colour strings, font file names and image asset names that the custom login
 * pages read while building their views, for example BG_TEXT, LOGIN_BG2 and LOGIN_BG3 in the
 * forgot-password page.
 */
package com.welvaren.customui.wzlr;

import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.utils.Ut;

public class WzlrLoginUiConfig {

    /**
     * Unlike the other sizes this one is not final, so code may change it at run time, and reading
     * it is one of the accesses that triggers the static block below.
     */
    public static int VIEW_MAIN_BTN_WIDTH = 168;//登录按钮宽度
    public static final int VIEW_MAIN_BTN_HEIGHT = 36;//登录按钮高度
    public static final int VIEW_IV_BACK_WIDTH = 22;//返回按钮的宽度
    public static final int VIEW_IV_BACK_HEIGHT = 20;//返回按钮的高度
    public static final int VIEW_IV_CLOSE_WIDTH = 22;//关闭按钮的宽度
    public static final int VIEW_IV_CLOSE_HEIGHT = 20;//关闭按钮的高度

    /**
     * Colour strings are in #AARRGGBB form as accepted by Color.parseColor.
     */
    public static final String COLOR_WHITE = "#FFFFFFFF";
    public static final String COLOR_YELLOW = "#FFFFD200";
    public static final String COLOR_BLUE = "#FF00389A";
    public static final String COLOR_GRAY2 = "#FFD7D7D7";

    public static final String COLOR_GRAY = "#FF919191";

    public static final String FONT_WZLR = "AdobeHeitiStd-Regular.otf";

    public static final String FONT_JAPANESE = "SawarabiGothic-Regular.ttf";//日文的字体

    /**
     * Names from here on are image files; the forgot-password page passes them to DrawableLoader.
     */
    public static final String BOTTOM = "bottom.png";

    public static final String LOGIN_BG = "login_bg.png";
    public static final String LOGIN_BG2 = "login_bg2.png";
    public static final String LOGIN_BG3 = "login_bg3.png";
    public static final String LOGIN_BG4 = "login_bg4.png";
    public static final String LOGIN_BG5 = "login_bg5.png";

    public static final String LOGIN_BG_CONTENT = "login_bg_content.png";
    public static final String LOGIN_BG_CONTENT2 = "login_bg_content2.png";
    public static final String LOGIN_IC_UNCHECKED = "login_ic_unchecked.png";
    public static final String LOGIN_IC_CHECKED = "login_ic_checked.png";
    public static final String IV_AVATAR = "base_login_user.png";

    public static final String BG_TEXT = "bg_text.png";

    public static final String LOGOUT_BG = "logout_bg.png";

    public static final String PROTOCOL_BTN_AGREE = "protocol_btn_agree.png";
    public static final String PROTOCOL_BTN_DISAGREE = "protocol_btn_disagree.png";
    public static final String PROTOCOL_TEXT_PRIVACY = "protocol_text_privacy.png";
    public static final String PROTOCOL_TEXT_USER_AGREEMENT = "protocol_text_user_agreement.png";

    public static final String IC_BACK = "login_ic_back.png";
    public static final String IC_CLOSE = "login_ic_close.png";

    public static final String LOGIN_BTN_SEND_MAIL = "btn_send_mail.png";
    public static final String LOGIN_BTN_RESEND_MAIL = "btn_resend_mail.png";
    public static final String LOGIN_BTN_LOGIN_MAIL = "btn_login_mail.png";


    static {
        init();
    }

    private static void init(){
        Ut.isScreenLandscape(AppInfo.getInstance().getContext());
    }

}
