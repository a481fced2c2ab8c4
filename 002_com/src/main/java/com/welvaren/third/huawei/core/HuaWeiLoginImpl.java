/*
 * Starts a Huawei login through the third-party SDK factory and relies on HuaWeiLoginCallback to
 * deliver the outcome; the other ILogin methods return false or do nothing. The ThirdPartyResult
 * argument of login is not used. Any Throwable raised while starting the login is logged and
 * reported to the caller as code 1 with a null result.
 */
package com.welvaren.third.huawei.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkFactory;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkType;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

public class HuaWeiLoginImpl implements ILogin {

    @Override
    public boolean hasLib() {
        return false;
    }

    @Override
    public boolean init(Context context, ThirdPartyResult result, Callback callback) {
        return false;
    }

    public boolean invoke(String s, ThirdPartyResult result, Callback callback) {
        return false;
    }

    @Override
    public void login(Activity activity, ThirdPartyResult result, Callback callback) {
        try {
            Ut.logCommonI("进行华为登录");
            FNThirdSdkParams params = new FNThirdSdkParams();
            // The outcome comes back through HuaWeiLoginCallback rather than as a return value; an
            // empty parameter set is sent.
            FNThirdSdkFactory.getInstance().login(activity, FNThirdSdkType.HUAWEI, params, new HuaWeiLoginCallback(this, callback));
            Ut.logCommonI("执行华为登录结束");
        } catch (Throwable throwable) {
            Ut.logCommonException(throwable);
            if (callback != null) {
                callback.onCallback(1, "huawei login failed", null);
            }
        }
    }

    @Override
    public void logout() {
    }

    @Override
    public void onLoginResult(int i, int j, Intent intent, Callback callback) {
    }

}
