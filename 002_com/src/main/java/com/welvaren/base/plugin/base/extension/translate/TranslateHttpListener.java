/*
 * Adapts the HTTP layer's callback to TranslateCallback: a non-empty body that parses as a JSON
 * object goes to onResult, and every other outcome becomes an onError message. Each branch checks
 * the callback for null, so with a null callback a reply has no effect beyond logging.
 */
package com.welvaren.base.plugin.base.extension.translate;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.welvaren.base.plugin.base.extension.translate
 */
class TranslateHttpListener extends HttpCallback {

   final TranslateCenter center ;
   final TranslateCallback callback ;
    TranslateHttpListener(TranslateCenter center, TranslateCallback callback) {
        this.center = center;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        if (response != null) {
            String result = response.getBody();
            Ut.logBaseI("TranslateCenter", result);
            if (!Ut.isStringEmpty(result)) {
                try {
                    // 得到数据
                    JSONObject jsonObject = new JSONObject(result);
                    if (callback != null) {
                        callback.onResult(jsonObject);
                    }
                } catch (JSONException e) {
                    Ut.logBaseException(e);
                    if (callback != null) {
                        callback.onError("Translate failed: parse json error");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError("Translate failed: result is empty");
                }
            }
        } else {
            if (callback != null) {
                callback.onError("Translate failed: HttpResponse is empty");
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException errorCodeException) {
        if (callback != null) {
            // The transport error is prefixed, e.g. "Translate server error: " followed by the
            // exception's message.
            callback.onError("Translate server error: " + errorCodeException.getMessage());
        }
    }

}
