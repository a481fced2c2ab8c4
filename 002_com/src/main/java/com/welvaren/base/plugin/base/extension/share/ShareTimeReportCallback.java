/*
 * Logs the server's answer to the share-status update sent by
 * ShareAndLikeManager.updateShareStatus after a reward. The result goes nowhere but the log: there
 * is no retry, and the listener has already been told about the reward before this runs.
 */
package com.welvaren.base.plugin.base.extension.share;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ShareTimeReportCallback extends HttpCallback {
    ShareTimeReportCallback() {
    }

    @Override // com.welvaren.utils.http.HttpCallback
    public void onSuccess(Response loginResponse) {
        try {
            JSONObject jsonObject = new JSONObject(loginResponse.getBody());
            // optInt yields 0 when code is missing, so a body without a code field is logged as
            // success.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                Ut.logBaseI("ShareAndLike", "发送FB分享时间成功...");
            } else {
                Ut.logBaseI("ShareAndLike", "发送FB分享时间失败...,cdoe:" + code);
            }
        } catch (JSONException e) {
            Ut.logBaseException(e);
            Ut.logBaseE("ShareAndLike", "发送FB分享时间失败..." + e.getMessage());
        }
    }

    @Override // com.welvaren.utils.http.HttpCallback
    public void onFailure(ErrorCodeException exception) {
        Ut.logBaseE("ShareAndLike", "发送FB分享时间失败...,msg:" + exception.getMessage());
    }
}
