/*
 * Turns the Google purchase result into user-facing toasts: only code 1 with a non-null result is
 * examined, and its "code" value is matched against two PayState codes.
 */
package com.welvaren.base.plugin.base.paychannel;

import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.pay.core.PayState;
import com.welvaren.utils.Ut;

class ThirdPayResultCallback implements Callback {
    final ThirdPayChannel channel;
    final Context context;

    ThirdPayResultCallback(ThirdPayChannel channel, Context context) {
        this.channel = channel;
        this.context = context;
    }

    @Override
    public void onCallback(int code, String msg, ThirdPartyResult data) {
        if (code == 1) {
            if (null != data) {
                // Each match shows one message translated through LanguageUtils; any other return
                // code, any other outer code or missing data produces no feedback.
                String returnCode = data.getValue("code");
                if (PayState.STATE_REPLENISH_UN_CONSUME_ORDER_EXIST.getCode().equals(returnCode)) {
                    Ut.toastMsg(context, LanguageUtils.translate("\u4e0a\u4e00\u7b46\u8a02\u55ae\u6b63\u5728\u5132\u503c\u4e2d\uff0c\u8acb\u7a0d\u5f8c\u91cd\u8a66\uff0c\u5982\u6709\u7591\u554f\u8acb\u806f\u7e6b\u5ba2\u670d"));
                } else if(PayState.STATE_NOT_SUPPORTED.getCode().equals(returnCode)){
                    Ut.toastMsg(context, LanguageUtils.translate("\u8c37\u6b4c\u5546\u5e97\u7248\u672c\u904e\u4f4e\uff0c\u8acb\u66f4\u65b0\u81f3\u6700\u65b0\u7248\u672c"));
                }
            }
        }
    }
}
