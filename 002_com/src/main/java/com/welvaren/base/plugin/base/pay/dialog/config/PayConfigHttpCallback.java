/*
 * Handles the HTTP reply for the pay config: a successful body is logged and passed to
 * Ut.handleJsonResult with a PayConfigParseCallback, which reads this object's appContext and
 * callback fields, while a transport failure goes straight to the ResultCallback with the error's
 * code.
 */
package com.welvaren.base.plugin.base.pay.dialog.config;

import android.content.Context;

import com.welvaren.base.plugin.base.result.ResultCallback;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class PayConfigHttpCallback extends HttpCallback {

    final PayConfigManager owner;
    final Context appContext;
    /**
     * May be null; every path in these two callbacks that reports a result checks it first.
     */
    final ResultCallback callback;

    PayConfigHttpCallback(PayConfigManager owner, Context appContext, ResultCallback callback) {
        this.owner = owner;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response resp) {
        String bodyStr = resp.getBody();
        Ut.logBaseI("\u652f\u4ed8\u663e\u793a\u914d\u7f6e\u4fe1\u606f\u4e3a\uff1a" + bodyStr);
        // The ResultCallback is not notified here; success or failure is reported later from
        // PayConfigParseCallback.
        Ut.handleJsonResult(bodyStr, new PayConfigParseCallback(this));
    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        if (callback != null) {
            // "1" is the generic failure code when no error is given
            callback.onFailure(exception != null ? String.valueOf(exception.getCode()) : "1");
        }
    }
}
