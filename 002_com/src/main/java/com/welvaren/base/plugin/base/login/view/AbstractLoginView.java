/*
 * Base for login screens that tracks a login type, shows the cached email accounts, and passes
 * login, register and third-party sign-in actions to the container's view listener as UI codes.
 * Each public show method sets mType before calling its subclass hook. The do methods put mType
 * into the params they send. Subclasses build the layout in initView and supply the show and
 * clearPassword hooks.
 */
package com.welvaren.base.plugin.base.login.view;

import android.content.Context;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.customui.base.LayoutContainer;
import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.base.plugin.base.utils.DialogUtils;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class AbstractLoginView extends LayoutContainer {

    /**
     * Set by the show methods: 1 for main and email login, 4 for register and 6 for bind-register;
     * doEmailLogin sets 3 when mIsAutoLogin is true.
     */
    protected int mType = 1;

    public static final String SP_FILE_NAME = "sp_file_login_view";
    public static final String SP_KEY_PROTOCOL_CHECK = "sp_key_protocol_check";

    public static String PSW_MASK = "*****************";

    public boolean mIsAutoLogin = false;

    protected ArrayList<UserInfo> mEmailUserList = null;

    /**
     * Read once in the constructor, so it does not change on later rotation.
     */
    protected boolean mIsLandscape;

    public AbstractLoginView(Context context) {
        super(context);
        mIsLandscape = Ut.isScreenLandscape(context);
    }

    public abstract void initView(Context context);

    protected abstract void showMainLoginViewReal();

    /**
     * mType is set before the hook runs, so the hook already sees the new type.
     */
    public void showMainLoginView() {
        setType(1);
        showMainLoginViewReal();
    }

    protected abstract void showEmailLoginViewReal();

    public void showEmailLoginView() {
        setType(1);
        showEmailLoginViewReal();
    }

    protected abstract void showRegisterViewReal();

    public void showRegisterView() {
        setType(4);
        showRegisterViewReal();
    }

    protected abstract void showBindRegViewReal();

    public void showBindRegView() {
        setType(6);
        showBindRegViewReal();
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void showUserList() {
        // Does nothing when the list is empty or loadEmailUserList has not yet filled it.
        if (mEmailUserList != null && mEmailUserList.size() > 0) {
            // Fields are not zero-padded, so a single-digit month or minute prints as one digit.
            SimpleDateFormat sdf = new SimpleDateFormat("y-M-d H:m:s", Locale.getDefault());
            String userString = "";
            for (UserInfo user : mEmailUserList) {
                // Each entry starts with a newline, so the text opens with an empty line; the
                // columns are time, suid and username, separated by two tabs.
                userString += "\n" + sdf.format(new Date(Long.valueOf(user.timestamp))) + "\t\t"
                        + user.suid + "\t\t" + user.username;
            }
            DialogUtils.showDialog(getContext(), "", userString);
        }
    }

    public abstract void clearPassword();

    public int getType() {
        return mType;
    }

    public void loadDefaultUser() {
        loadEmailUserList();
    }

    public void doEmailLogin(String user, String psw) {
        if (mViewListener != null) {
            // Auto login overrides the type, and the 3 stays in mType until a show method resets
            // it.
            if (mIsAutoLogin) {
                setType(3);
            }
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.addObj("loginType", mType);
            params.add("userName", user);
            params.add("userPassword", psw);
            // Login and register send the same two codes and differ only in the params they carry.
            mViewListener.onClick(UiCodes.code0(), UiCodes.code211(), false, params);
        }
    }

    public void doEmailRegister(String user, String psw, String psw2, String code) {
        if (mViewListener != null) {
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.addObj("loginType", mType);
            params.add("userName", user);
            params.add("userPassword", psw);
            params.add("userConfirmPassword", psw2);
            params.add("verifyCode", code);
            mViewListener.onClick(UiCodes.code0(), UiCodes.code211(), false, params);
        }
    }

    /**
     * Third-party buttons send code0 with a per-provider code and null params; nothing happens
     * without a listener.
     */
    public void doFBSubmit() {
        if (mViewListener != null) {
            mViewListener.onClick(UiCodes.code0(), UiCodes.code203(), false, null);
        }
    }

    public void doGSubmit(){
        if(mViewListener != null){
            mViewListener.onClick(UiCodes.code0(), UiCodes.code202(), false, null);
        }
    }

    public void doAppleSubmit() {
        if (mViewListener != null) {
            mViewListener.onClick(UiCodes.code0(), UiCodes.code204(), false, null);
        }
    }

    protected void doTwitterSubmit() {
        if (mViewListener != null) {
            mViewListener.onClick(UiCodes.code0(), UiCodes.code206(), false, null);
        }
    }

    public void doVKSubmit() {
        if (mViewListener != null) {
            mViewListener.onClick(UiCodes.code0(), UiCodes.code205(), false, null);
        }
    }

    protected void doHuaWeiSubmit() {
        if (mViewListener != null) {
            mViewListener.onClick(UiCodes.code0(), UiCodes.code207(), false, null);
        }
    }

    public void loadEmailUserList() {
        mEmailUserList = BaseLoginAdapterImpl.getInstance().getEmailUserList();
    }
}
