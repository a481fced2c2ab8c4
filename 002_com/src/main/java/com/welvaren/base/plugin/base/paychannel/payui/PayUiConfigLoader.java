/*
 * Picks a pay UI configuration class by reflection and holds the colors and drawable names the pay
 * UI uses. init tries each custom class name built in the static block, in array order, and takes
 * the first that loads, otherwise the platform class, then instantiates it once. The non-final
 * fields can be reassigned at runtime, while the final ones are fixed.
 */
package com.welvaren.base.plugin.base.paychannel.payui;

import com.welvaren.utils.Ut;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class PayUiConfigLoader {
    /**
     * The order here is the search order, so the first custom config class present on the
     * classpath wins over later ones.
     */
    private static final String[] UI_NAME_ARRAY = new String[] {"wmzf", "xnwl", "wzlr"};
    private static final List<String> CUSTOM_CLASS_NAMES_PAY_CONFIG = new ArrayList<>();
    private static final String PLAT_PAY_UI_CONFIG_CLASS_NAME = "com.welvaren.plugin.base.pay.third.PlatPayUiConfig";

    static {
        // One candidate class per UI_NAME_ARRAY entry, built from the name under
        // com.welvaren.customui with Ut.upperCaseFirstLetter applied to the class prefix.
        for (String name : UI_NAME_ARRAY) {
            String configClassName = "com.welvaren.customui." + name + "." + Ut
                    .upperCaseFirstLetter(name) + "PayUiConfig";
            CUSTOM_CLASS_NAMES_PAY_CONFIG.add(configClassName);
        }
    }


    /*******************************   Color   *******************************/
    public static final String COLOR_RED = "#FFFF493C";
    /**
     * Colors are #AARRGGBB strings; COLOR_BTN_UNABLE below uses the theme's RGB with a lower alpha
     * byte.
     */
    public static String COLOR_THEME = "#FFFF6B23";
    public static String COLOR_THEME2 = "#FFFF6B23";
    public static String COLOR_BTN_UNABLE = "#4DFF6B23";
    public static String COLOR_ORANGE = "#FFFF7E40";
    public static String COLOR_LESS_ORANGE = "#FFFFA740";
    public static String COLOR_DIALOG_BTN_POSITIVE = "#FFFFFFFF";
    public static final String COLOR_EDITTEXT_BACKGROUND = "#FFEDEDED";
    public static final String COLOR_TRANSPARENT = "#00000000";
    public static final String COLOR_TEXT_BLACK = "#FF1A1A1A";
    public static final String COLOR_TEXT_LESS_BLACK = "#FF535353";
    public static final String COLOR_TEXT_LESS_GRAY = "#FFA3A3A3";
    public static final String COLOR_WHITE = "#FFFFFFFF";
    public static final String COLOR_LABEL_GRAY = "#FFB4B4B4";
    public static final String COLOR_GRAY = "#FFDEDEDE";
    public static final String COLOR_TEXT_DISABLE = "#FF777777";
    public static final String COLOR_BACKGROUND_GRAY = "#FFF5F5F5";
    public static final String COLOR_DIVIDING_LINE_GRAY = "#FFE5E5E5";
    public static final String COLOR_HINT_RED = "#FFCB200F";
    public static String COLOR_VIEW_BTN_POSITIVE = "#FFFFFFFF";
    /******************************   Drawable  *****************************/
    public static final String DRAWABLE_NAME_OFFLINE = "ic_offline.png";
    /**
     * File names of image assets rather than resource ids; only DRAWABLE_NAME_SELECTED is
     * reassignable.
     */
    public static String DRAWABLE_NAME_SELECTED = "ic_selected.png";
    public static final String DRAWABLE_NAME_CHECKED = "ic_checked.png";
    public static final String DRAWABLE_NAME_UNCHECKED = "ic_unchecked.png";
    public static final String DRAWABLE_NAME_DROP_DOWN = "ic_drop_down.png";
    public static final String DRAWABLE_NAME_CLOSE = "ic_close.png";
    public static final String DRAWABLE_NAME_ICON_LOADING = "ic_icon_loading.png";
    public static final String DRAWABLE_NAME_LOADING = "ic_loading.png";

    /**
     * 优先加载定制UI配置，没有则使用平台默认配置
     */
    public static void init() {
        // Any Exception, such as the platform class missing, no public constructor or a throwing
        // constructor, is swallowed, and the fields keep the defaults below.
        try {
            Class customConfigClass = getCustomConfigClass();
            if (customConfigClass == null) {
                customConfigClass = Class.forName(PLAT_PAY_UI_CONFIG_CLASS_NAME);
            }
            // Needs a public no-arg constructor; the instance is discarded, so only the effects of
            // loading and constructing the class matter.
            Constructor constructor = customConfigClass.getConstructor();
            constructor.newInstance();
        } catch (Exception e) {
        }
    }

    private static Class<?> getCustomConfigClass() {
        for (String className : CUSTOM_CLASS_NAMES_PAY_CONFIG) {
            Class<?> configClass = null;
            try {
                // Only ClassNotFoundException moves on to the next name; errors such as a failed
                // static initializer are not Exceptions and escape both this loop and init.
                configClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                continue;
            }
            return configClass;
        }
        return null;
    }

}
