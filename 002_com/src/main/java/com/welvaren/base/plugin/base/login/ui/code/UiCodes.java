/*
 * Exposes integer codes through static getters that each return one fixed number, plus named
 * aliases for the welcome-back page and its actions that forward to those getters. No state is
 * kept, so every call returns the same value.
 */
package com.welvaren.base.plugin.base.login.ui.code;

public class UiCodes {
    public static int code214() {
        return 214;
    }

    public static int code100() {
        return 100;
    }

    public static int code101() {
        return 101;
    }

    public static int code201() {
        return 201;
    }

    public static int code202() {
        return 202;
    }

    public static int code203() {
        return 203;
    }

    public static int code204() {
        return 204;
    }

    public static int code205() {
        return 205;
    }

    public static int code206() {
        return 206;
    }

    public static int code207() {
        return 207;
    }

    public static int code210() {
        return 210;
    }

    public static int code211() {
        return 211;
    }

    public static int code300() {
        return 300;
    }

    public static int code301() {
        return 301;
    }

    public static int code302() {
        return 302;
    }

    public static int code102() {
        return 102;
    }

    public static int code200() {
        return 200;
    }

    public static int code303() {
        return 303;
    }

    public static int code304() {
        return 304;
    }

    public static int code401() {
        return 401;
    }

    public static int code0() {
        return 0;
    }

    public static int code2() {
        return 2;
    }

    // Welcome-back page and its actions, under the names the default welcome-back view uses. The
    // values follow WelBackPresenter.
    public static int welcomeBackPage() {
        return code2();
    }

    /**
     * Each alias returns whatever its codeNNN getter returns, so editing a getter's body also
     * changes the alias. Here that is 201, and then 202, 203, 204, 210 and 101 for the aliases
     * below.
     */
    public static int actionBindPlatform() {
        return code201();
    }

    public static int actionBindGoogle() {
        return code202();
    }

    public static int actionBindFacebook() {
        return code203();
    }

    public static int actionBindApple() {
        return code204();
    }

    public static int actionSwitchAccount() {
        return code210();
    }

    public static int actionContinueGame() {
        return code101();
    }
}
