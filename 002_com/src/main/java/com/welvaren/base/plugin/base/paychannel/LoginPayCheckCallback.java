/*
 * Carries the arguments of one pay call into the login-limit check, and resumes the purchase by
 * calling the channel's realPay on the normal and warning outcomes, while the limited outcome only
 * logs and stops.
 */
package com.welvaren.base.plugin.base.paychannel;

import android.content.Context;

import com.welvaren.base.plugin.base.login.limit.LoginLimitHelper;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

class LoginPayCheckCallback implements LoginLimitHelper.LimitListener {
    final ThirdPayChannel channel;
    final Context context;
    final WelvarenTradeInfo tradeInfo;
    final SsjjPurchaseCallBackListener listener;

    LoginPayCheckCallback(ThirdPayChannel channel, Context context,
                          WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener) {
        this.channel = channel;
        this.context = context;
        this.tradeInfo = tradeInfo;
        this.listener = listener;
    }

    /**
     * A blocked account ends the flow here: realPay is not called and the purchase listener hears
     * nothing, and the user id is logged only when limit info is present.
     */
    @Override
    public void onLimit(LoginLimitHelper.LimitInfo limiteInfo, String context) {
        if (limiteInfo != null) {
            Ut.logBaseE("\u8d26\u53f7\u5df2\u7ecf\u88ab\u5c01\u7981\uff0c\u7981\u6b62\u5145\u503c\uff0cuid:" + limiteInfo.userId);
        }
    }

    @Override
    public void onNormal() {
        channel.realPay(this.context, tradeInfo, listener);
    }

    @Override
    public void onWarm() {
        Ut.logBaseI("\u9000\u6b3e\u5145\u503c\u8b66\u544a\uff0c\u5141\u8bb8\u5145\u503c");
        channel.realPay(context, tradeInfo, listener);
    }
}
