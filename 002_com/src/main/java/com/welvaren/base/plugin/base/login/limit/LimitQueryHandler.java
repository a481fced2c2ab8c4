/*
 * Receives the reply to the login-limit query, stores the parsed result in the shared cache of
 * LoginLimitHelper, and then runs its check, which may show the limit dialog. Each failure path
 * reports onNormal, so login goes on unrestricted and the cache stays null: an empty body, a
 * non-zero code, bad JSON or a failed request.
 */
package com.welvaren.base.plugin.base.login.limit;

import android.content.Context;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LimitQueryHandler extends HttpCallback {

    final LoginLimitHelper.LimitListener callback;
    /**
     * This scene is passed through to checkLoginLimit, where it decides whether a warning blocks
     * the flow.
     */
    final LoginLimitHelper.LimitScene loginCallback;
    final Context context;


    LimitQueryHandler(LoginLimitHelper.LimitListener callback, Context context, LoginLimitHelper.LimitScene loginCallback) {
        this.callback = callback;
        this.context = context;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(Response response) {
        String result = response.getBody();
        Ut.logBaseI("UserLimit","result success: "+result);
        if (Ut.isStringEmpty(result)) {
            Ut.logBaseE("UserLimit", "response login failed,response is empty");
            if (callback != null) {
                callback.onNormal();
            }
        } else {
            Ut.logBaseI("UserLimit", "response login limit success : " + result);
            try {
                JSONObject json = new JSONObject(result);
                int code = Ut.getJsonInt(json, "code", -1);
                // A missing code reads as -1, so it takes the failure branch.
                if (code == 0) {

                    // With code 0, parse returns this same new object in every branch, so the
                    // check below always finds a cache.
                    LoginLimitHelper.cachedLimitInfo = (new LoginLimitHelper.LimitInfo()).parse(json);

                    LoginLimitHelper.checkLoginLimit(context, loginCallback ,callback);

                } else {
                    String errorMessage = Ut.getJsonString(json, "content", "");
                    if (callback != null) {
                        callback.onNormal();
                    }
                    Ut.logBaseI("UserLimit", "response failed,msg:" + errorMessage);
                }

            } catch (JSONException e) {
                Ut.logBaseE("UserLimit", "parse json error  " + e.getMessage());
                if (callback != null) {
                    callback.onNormal();
                }
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        Ut.logBaseE("UserLimit", "response failed");
        // 请求失败不影响正常的登录流程
        if (callback != null) {
            callback.onNormal();
        }
    }
}
