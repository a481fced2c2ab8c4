/*
 * Last step of a purchase: it receives the result of consuming the bought item and, on code 0,
 * reports success to the pay listener's caller with the server's result message.
 */
package com.welvaren.third.huawei.core;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.welvaren.utils.Ut;

class HuaWeiConsumeCallback implements FNThirdSdkCallback {

    final HuaWeiConsumeHttpCallback consumeCallback;
    final String result;

    HuaWeiConsumeCallback(HuaWeiConsumeHttpCallback huaweiconsumehttpcallback, String s) {
        consumeCallback = huaweiconsumehttpcallback;
        result = s;
    }

    @Override
    public void onCallback(int i, String s, FNThirdSdkParams params) {
        // Only code 0 reaches the caller. Any other code is only logged and no callback is made,
        // and a success with a null caller callback is also just logged.
        if (i == 0) {
            Ut.logCommonI("HuaWeiPurchaseImpl", "消耗商品成功");
            if (consumeCallback.payCallback.callback != null) {
                consumeCallback.payCallback.callback.onCallback(0, result, null);
                return;
            }
        } else {
            Ut.logCommonE("HuaWeiPurchaseImpl", "消耗商品失败");
        }
    }

}
