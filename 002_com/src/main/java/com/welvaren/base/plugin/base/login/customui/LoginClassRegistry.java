/*
 * Builds, once when the class is initialised, the fully qualified names of per-brand custom login
 * classes. Each list is generated from the same brand code array and keeps its order. The finders
 * (ForgetPwdViewFinder, LoginViewHolder and PresenterFactory) read these public lists directly and
 * use the first class that loads. Reordering or adding a brand code therefore changes which brand
 * wins for every page at once. Static initialisers run in textual order, so brandCodes has to stay
 * declared above the blocks that loop over it.
 */
package com.welvaren.base.plugin.base.login.customui;

import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

public class LoginClassRegistry {

    // 品牌码列表，按顺序查找，靠前的优先
    private static final String[] brandCodes = {
            "wmzf", "xnwl", "smdl", "slsm", "wzlr"
    };

    // 登录页面
    public static final List<String> loginViewClasses = new ArrayList<>();
    // 忘记密码页面
    public static final List<String> forgetPwdViewClasses = new ArrayList<>();
    // 欢迎回来页面
    public static final List<String> welBackViewClasses = new ArrayList<>();
    // 登出页面
    public static final List<String> logoutViewClasses = new ArrayList<>();
    // 协议页面
    public static final List<String> protocolViewClasses = new ArrayList<>();
    static {
        // Each brand appends exactly one name to each of the five view lists, so index i in every
        // list belongs to brand i. With the five codes above, each list holds five names.
        for (String brandCode : brandCodes) {
            // The brand code is the package segment, and Ut.upperCaseFirstLetter(brandCode) is the
            // class-name prefix, e.g. com.welvaren.customui.wmzf.login.<prefix>LoginView.
            loginViewClasses.add("com.welvaren.customui." + brandCode + ".login." + Ut.upperCaseFirstLetter(brandCode) + "LoginView");
            forgetPwdViewClasses.add("com.welvaren.customui." + brandCode + ".forgetpwd." + Ut.upperCaseFirstLetter(brandCode) + "ForgetPwdView");
            welBackViewClasses.add("com.welvaren.customui." + brandCode + ".welback." + Ut.upperCaseFirstLetter(brandCode) + "WelBackView");
            logoutViewClasses.add("com.welvaren.customui." + brandCode + ".logout." + Ut.upperCaseFirstLetter(brandCode) + "LogoutView");
            protocolViewClasses.add("com.welvaren.customui." + brandCode + ".protocol." + Ut.upperCaseFirstLetter(brandCode) + "ProtocolView");
        }
    }

    // 登录相关逻辑的实现
    public static final List<String> loginPresenterClasses;
    // 忘记密码相关逻辑的实现
    public static final List<String> forgetPwdPresenterClasses;
    // 欢迎回来页面相关逻辑的实现
    public static final List<String> welBackPresenterClasses;
    static {
        loginPresenterClasses = new ArrayList<>();
        forgetPwdPresenterClasses = new ArrayList<>();
        welBackPresenterClasses = new ArrayList<>();
        // Presenter lists exist only for login, forgot-password and welcome-back. No logout or
        // protocol presenter names are generated.
        for (String brandCode : brandCodes) {
            loginPresenterClasses.add("com.welvaren.customui." + brandCode + ".login." + Ut.upperCaseFirstLetter(brandCode) + "LoginPresenter");
            forgetPwdPresenterClasses.add("com.welvaren.customui." + brandCode + ".forgetpwd." + Ut.upperCaseFirstLetter(brandCode) + "ForgetPwdPresenter");
            welBackPresenterClasses.add("com.welvaren.customui." + brandCode + ".welback." + Ut.upperCaseFirstLetter(brandCode) + "WelBackPresenter");
        }
    }

    // 颜色配置类
    public static final List<String> colorConfigClasses;
    static {
        colorConfigClasses = new ArrayList<>();
        for (String brandCode : brandCodes) {
            // Colour config classes sit directly in the brand package, with no page sub-package
            // between the brand code and the class name.
            colorConfigClasses.add("com.welvaren.customui." + brandCode + "." + Ut.upperCaseFirstLetter(brandCode) + "ColorConfig");
        }
    }
}
