/*
 * Defines an abstract login layer on top of the Google Pay base class. Account operations such as
 * binding temporary accounts, cancelling users, logout, email verification and upload, and
 * activity results are left to subclasses. The two concrete entry points, login and switchUser,
 * fix a three-step template: init, then the step that takes the dialog listener, then the step
 * that takes only the context.
 */
package com.welvaren.base.plugin.base.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.base.plugin.base.GooglePayBase;
import com.welvaren.base.plugin.base.login.captcha.EmailVerifier;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenLogoutListener;

public abstract class LoginAdapter extends GooglePayBase {
    public abstract void bindTmpAccount(Context context, SsjjHaiWaiListener ssjjHaiWaiListener);

    public abstract void cancelUser(Context context, SsjjHaiWaiListener ssjjHaiWaiListener);

    protected abstract void doLogin(Context context);

    protected abstract void doSwitchUser(Context context);

    protected abstract void init(Context context);

    public abstract void logout(Activity activity, WelvarenLogoutListener welvarenLogoutListener);

    public abstract void onActivityResult(int i, int i2, Intent intent);

    protected abstract void priDoLogin(Context context, WelvarenDialogListener welvarenDialogListener);

    protected abstract void priDoSwitchUser(Context context, WelvarenDialogListener welvarenDialogListener);

    public abstract boolean sendEmailVerify(Context context, String str, String str2, String str3, String str4, String str5, EmailVerifier.EmailType emailType, EmailVerifier.EmailCallback emailCallback);

    public abstract void uploadEmail(Context context, SsjjHaiWaiListener ssjjHaiWaiListener);

    /**
     * Calls init on every login, so subclass setup runs before priDoLogin gets the listener.
     * doLogin receives no listener, so it can only reach one through state that priDoLogin kept.
     */
    public void login(Context mContext, WelvarenDialogListener welvarenDialogListener) {
        init(mContext);
        priDoLogin(mContext, welvarenDialogListener);
        doLogin(mContext);
    }

    /**
     * Follows the same order as login, so init runs again on each switch, before priDoSwitchUser
     * and then doSwitchUser.
     */
    public void switchUser(Context mContext, WelvarenDialogListener welvarenDialogListener) {
        init(mContext);
        priDoSwitchUser(mContext, welvarenDialogListener);
        doSwitchUser(mContext);
    }
}
