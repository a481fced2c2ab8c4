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
    final boolean autoLogin;
    final UserInfo userInfo;
    final Context context;
    final BaseLoginAdapterImpl loginAdapter;

    AutoLoginCallback(BaseLoginAdapterImpl loginAdapter, Context context, boolean autoLogin, UserInfo userInfo) {
        this.loginAdapter = loginAdapter;
        this.context = context;
        this.autoLogin = autoLogin;
        this.userInfo = userInfo;
    }

    @Override
    public void onFailure(ErrorCodeException error) {
        Ut.logBaseE("BaseLoginAdapterImpl", "Auto Login failed");
        // On the auto branch nothing runs once hasCancelAuto is set, so a cancelled auto login
        // reports no late failure.
        if (this.autoLogin) {
            if (!this.loginAdapter.hasCancelAuto) {
                this.loginAdapter.hideAuto();
                this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, this.autoLogin, LanguageUtils.translate("登入失敗，請重新登入"));
            }
            return;
        }
        this.loginAdapter.hideLoading();
        // The manual branch passes true here, not the captured false.
        this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, true, LanguageUtils.translate("登入失敗，請重新登入"));
    }

    @Override
    public void onSuccess(Response response) {
        Ut.logBaseI("BaseLoginAdapterImpl", "result success: " + response.getBody());
        // An HTML body counts as a data error. On the manual branch only the loading indicator is
        // hidden, and onFailAutoLogin is not called.
        if (Ut.isHtml(response.getBody())) {
            Ut.toastCenterRoundRectMsg(this.context, LanguageUtils.translate("獲取數據錯誤，請檢查網路！"));
            if (this.autoLogin) {
                if (!this.loginAdapter.hasCancelAuto) {
                    this.loginAdapter.hideAuto();
                    this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, this.autoLogin, LanguageUtils.translate("登入失敗，請重新登入"));
                }
            } else {
                this.loginAdapter.hideLoading();
            }
        } else {
            // The body splits into a code and content. On code 0 the content must itself be a JSON
            // object.
            BaseLoginAdapterImpl.DataRequest datas = new BaseLoginAdapterImpl.DataRequest(response.getBody());
            int code = datas.code;
            String msg = datas.content;
            if (this.autoLogin) {
                if (!this.loginAdapter.hasCancelAuto) {
                    this.loginAdapter.hideAuto();
                    switch (code) {
                        // On a parse failure parseLoginResult still runs, with null, before the
                        // failure is reported.
                        case 0:
                            try {
                                this.loginAdapter.parseLoginResult(3, new JSONObject(msg), null);
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                this.loginAdapter.parseLoginResult(3, null, null);
                                this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, this.autoLogin, LanguageUtils.translate("登入失敗，請重新登入"));
                                return;
                            }
                        // Code 1001 and unknown codes both fail and show the server's content as
                        // the message.
                        case 1001:
                            this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, this.autoLogin, msg);
                            return;
                        // Code 206 shows the revoke dialog with the response's oauth_token, or ""
                        // when absent. Nothing more happens until the user chooses.
                        case 206:
                            RevokeHelper.showRevokeDialog(this.loginAdapter.mContext, msg, Ut.getJsonString(datas.json, "oauth_token", ""), new AutoLoginDialogRevokeListener(this));
                            return;
                        default:
                            this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, this.autoLogin, msg);
                            return;
                    }
                }
            } else {
                this.loginAdapter.hideLoading();
                // The same code handling as the auto branch, except failures pass true and are not
                // gated by hasCancelAuto.
                switch (code) {
                    case 0:
                        try {
                            this.loginAdapter.parseLoginResult(3, new JSONObject(msg), null);
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            this.loginAdapter.parseLoginResult(3, null, null);
                            this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, true, LanguageUtils.translate("登入失敗，請重新登入"));
                            return;
                        }
                    case 1001:
                        this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, true, msg);
                        return;
                    case 206:
                        RevokeHelper.showRevokeDialog(this.loginAdapter.mContext, msg, Ut.getJsonString(datas.json, "oauth_token", ""), new AutoLoginLoadingRevokeListener(this));
                        return;
                    default:
                        this.loginAdapter.onFailAutoLogin(this.context, this.userInfo, true, msg);
                        return;
                }
            }
        }
    }
}
