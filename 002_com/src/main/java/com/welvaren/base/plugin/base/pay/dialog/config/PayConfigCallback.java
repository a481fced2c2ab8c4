/*
 * Handles the result of one pay-config request. Success zeroes the shared retry counter. Failure
 * asks the manager to load again while the counter is below 3, and otherwise zeroes it.
 */
package com.welvaren.base.plugin.base.pay.dialog.config;

import android.content.Context;

import com.welvaren.base.plugin.base.result.ResultCallback;
import com.welvaren.utils.Ut;

class PayConfigCallback implements ResultCallback {
    final PayConfigManager manager;
    final Context context;

    PayConfigCallback(PayConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        Ut.logBaseI("GetPayConfig请求成功");
        PayConfigManager.requestCount = 0;
    }

    @Override
    public void onFailure(String info) {
        // Each loadPayConfig call raises the counter first, so failures at counts 1 and 2 retry
        // and the failure at 3 stops: three requests at most per chain.
        if (PayConfigManager.requestCount < 3) {
            Ut.logBaseE("GetPayConfig请求失败:" + info);
            manager.loadPayConfig(context);
        } else {
            PayConfigManager.requestCount = 0;
        }
    }
}
