package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.WebPayDialog;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONObject;

/**
 * Requests a Twitter login URL and opens it in a WebPayDialog. Every failure is only logged.
 */
class TwitterLoginUrlCallback extends HttpCallback {
    final BaseLoginAdapterImpl loginAdapter;

    TwitterLoginUrlCallback(BaseLoginAdapterImpl loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    @Override
    public void onFailure(ErrorCodeException error) {
        this.loginAdapter.hideLoading();
        Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed: " + error.getMessage());
    }

    @Override
    public void onSuccess(Response response) {
        // The loading indicator is hidden first on every outcome, so no failure below shows
        // anything to the user.
        this.loginAdapter.hideLoading();
        String result = response.getBody();
        if (!Ut.isStringEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing code defaults to 1, so a body without it counts as a failure.
                int code = Ut.getJsonInt(jsonObject, "code", 1);
                if (code == 0) {
                    String url = Ut.getJsonString(jsonObject, "result", null);
                    // Code 0 with an empty result is also logged as a failure, and no dialog
                    // opens.
                    if (!Ut.isStringEmpty(url)) {
                        Ut.logBaseI("BaseLoginAdapterImpl", "Twitter request Url:" + url);
                        new WebPayDialog(this.loginAdapter.mContext, url, this.loginAdapter.new TwitterLoginWelvarenDialogListenImpl()).showUrl(LanguageUtils.translate("Twitter登錄"));
                        return;
                    }
                    Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed");
                } else {
                    Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed,code = " + code);
                }
            } catch (Exception e) {
                Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed, error :" + e.getMessage());
            }
        } else {
            Ut.logBaseE("BaseLoginAdapterImpl", "twitter login failed, req parse error, body is empty");
        }
    }
}
