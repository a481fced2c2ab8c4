/*
 * Receives the JSON parsed from PayConfigHttpCallback's response and applies it through
 * PayConfigParser.parse with the parent's context, then reports success; a parse failure or an
 * exception is reported as the generic code "1".
 */
package com.welvaren.base.plugin.base.pay.dialog.config;

import org.json.JSONObject;

import com.welvaren.utils.common.net.Callback;

class PayConfigParseCallback implements Callback<JSONObject> {

    final PayConfigHttpCallback parent;

    PayConfigParseCallback(PayConfigHttpCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Parsing runs first, so the caller hears of success only after parse returns.
        PayConfigParser.parse(parent.appContext, jsonObject);
        if (parent.callback != null) {
            parent.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (parent.callback != null) {
            parent.callback.onFailure("1");
        }
    }

    @Override
    public void onException(Exception e) {
        if (parent.callback != null) {
            parent.callback.onFailure("1");
        }
    }
}
