package com.welvaren.third.base.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

/**
 * 登录相关抽象接口
 *
 */

public interface ILogin extends ILibrary {

    /**
     * 登录
     */
    void login(Activity activity, ThirdPartyResult t, Callback callback);

    /**
     * 登出
     */
    void logout();

    /**
     * onActivityResult 做登录回调基类
     */
    void onLoginResult(int requestCode, int resultCode, Intent data, Callback callback);
}
