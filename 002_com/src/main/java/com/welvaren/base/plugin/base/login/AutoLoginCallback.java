package com.welvaren.base.plugin.base.login;

import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login response. The autoLogin flag chooses between hideAuto and hideLoading, and
 * every failure ends in onFailAutoLogin.
 */
class AutoLoginCallback extends HttpCallback {
    final boolean val$autoLogin;
    final UserInfo val$callback;
    final Context val$context;
    final BaseLoginAdapterImpl this$0;

    AutoLoginCallback(BaseLoginAdapterImpl baseLoginAdapterImpl, Context context, boolean z, UserInfo userInfo) {
        this.this$0 = baseLoginAdapterImpl;
        this.val$context = context;
        this.val$autoLogin = z;
        this.val$callback = userInfo;
    }

    @Override
    public void onFailure(ErrorCodeException error) {
        Ut.logBaseE("BaseLoginAdapterImpl", "Auto Login failed");
        // On the auto branch nothing runs once hasCancelAuto is set, so a cancelled auto login
        // reports no late failure.
        if (this.val$autoLogin) {
            if (!this.this$0.hasCancelAuto) {
                this.this$0.hideAuto();
                this.this$0.onFailAutoLogin(this.val$context, this.val$callback, this.val$autoLogin, LanguageUtils.translate("登入失敗，請重新登入"));
            }
            return;
        }
        this.this$0.hideLoading();
        // The manual branch passes true here, not the captured false.
        this.this$0.onFailAutoLogin(this.val$context, this.val$callback, true, LanguageUtils.translate("登入失敗，請重新登入"));
    }

    @Override
    public void onSuccess(Response response) {
        Ut.logBaseI("BaseLoginAdapterImpl", "result success: " + response.getBody());
        // An HTML body counts as a data error. On the manual branch only the loading indicator is
        // hidden, and onFailAutoLogin is not called.
        if (Ut.isHtml(response.getBody())) {
            Ut.toastCenterRoundRectMsg(this.val$context, LanguageUtils.translate("獲取數據錯誤，請檢查網路！"));
            if (this.val$autoLogin) {
                if (!this.this$0.hasCancelAuto) {
                    this.this$0.hideAuto();
                    this.this$0.onFailAutoLogin(this.val$context, this.val$callback, this.val$autoLogin, LanguageUtils.translate("登入失敗，請重新登入"));
                }
            } else {
                this.this$0.hideLoading();
            }
        } else {
            // The body splits into a code and content. On code 0 the content must itself be a JSON
            // object.
            BaseLoginAdapterImpl.DataRequest datas = new BaseLoginAdapterImpl.DataRequest(response.getBody());
            int code = datas.code;
            String msg = datas.content;
            if (this.val$autoLogin) {
                if (!this.this$0.hasCancelAuto) {
                    this.this$0.hideAuto();
                    switch (code) {
                        // On a parse failure parseLoginResult still runs, with null, before the
                        // failure is reported.
                        case 0:
                            try {
                                this.this$0.parseLoginResult(3, new JSONObject(msg), null);
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                this.this$0.parseLoginResult(3, null, null);
                                this.this$0.onFailAutoLogin(this.val$context, this.val$callback, this.val$autoLogin, LanguageUtils.translate("登入失敗，請重新登入"));
                                return;
                            }
                        // Code 1001 and unknown codes both fail and show the server's content as
                        // the message.
                        case 1001:
                            this.this$0.onFailAutoLogin(this.val$context, this.val$callback, this.val$autoLogin, msg);
                            return;
                        // Code 206 shows the revoke dialog with the response's oauth_token, or ""
                        // when absent. Nothing more happens until the user chooses.
                        case 206:
                            RevokeHelper.showRevokeDialog(this.this$0.mContext, msg, Ut.getJsonString(datas.json, "oauth_token", ""), new AutoLoginDialogRevokeListener(this));
                            return;
                        default:
                            this.this$0.onFailAutoLogin(this.val$context, this.val$callback, this.val$autoLogin, msg);
                            return;
                    }
                }
            } else {
                this.this$0.hideLoading();
                // The same code handling as the auto branch, except failures pass true and are not
                // gated by hasCancelAuto.
                switch (code) {
                    case 0:
                        try {
                            this.this$0.parseLoginResult(3, new JSONObject(msg), null);
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            this.this$0.parseLoginResult(3, null, null);
                            this.this$0.onFailAutoLogin(this.val$context, this.val$callback, true, LanguageUtils.translate("登入失敗，請重新登入"));
                            return;
                        }
                    case 1001:
                        this.this$0.onFailAutoLogin(this.val$context, this.val$callback, true, msg);
                        return;
                    case 206:
                        RevokeHelper.showRevokeDialog(this.this$0.mContext, msg, Ut.getJsonString(datas.json, "oauth_token", ""), new AutoLoginLoadingRevokeListener(this));
                        return;
                    default:
                        this.this$0.onFailAutoLogin(this.val$context, this.val$callback, true, msg);
                        return;
                }
            }
        }
    }
}
