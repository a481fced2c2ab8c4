/*
 * Turns the SDK's login result into the app's callback. On code 0 it reads authCode from the
 * params and gives it to the caller under the key huaWeiToken with code 0; otherwise it reports
 * code 1 with an empty ThirdPartyResult.
 */
package com.welvaren.third.huawei.core;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

class HuaWeiLoginCallback implements FNThirdSdkCallback {

    final HuaWeiLoginImpl loginImpl;
    final Callback callback;

    HuaWeiLoginCallback(HuaWeiLoginImpl loginimpl, Callback callback) {
        loginImpl = loginimpl;
        this.callback = callback;
    }

    @Override
    public void onCallback(int i, String s, FNThirdSdkParams params) {
        if (i == 0) {
            // Catches any exception raised while reading params, such as null params with a
            // success code, and turns it into the same failure reply.
            try {
                String authCode = params.get("authCode");
                Ut.logCommonI("华为登录成功");
                ThirdPartyResult thirdparty = new ThirdPartyResult();
                thirdparty.put("huaWeiToken", authCode);
                if (callback != null) {
                    callback.onCallback(0, "huawei login success", thirdparty);
                }
            } catch (Exception exception) {
                Ut.logCommonException(exception);
                if (callback != null) {
                    callback.onCallback(1, "huawei login failed", new ThirdPartyResult());
                }
            }
        } else if (callback != null) {
            callback.onCallback(1, "huawei login failed", new ThirdPartyResult());
        }
    }

}
