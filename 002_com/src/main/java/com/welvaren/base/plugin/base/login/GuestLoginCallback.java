package com.welvaren.base.plugin.base.login;

import android.util.Log;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class GuestLoginCallback extends HttpCallback {
	final BaseLoginAdapterImpl loginAdapter;

	GuestLoginCallback(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onSuccess(Response response) {
		// Loading is hidden before any branch runs.
		loginAdapter.hideLoading();
		String result = response.getBody();
		// 登录结果含令牌，不写入日志
		Ut.logBaseI("BaseLoginAdapterImpl", "result success");
		String loginError = LanguageUtils.translate("遊客登入失敗");
		// An HTML body is reported as a network error rather than parsed.
		if (Ut.isHtml(result)) {
			// 返回了HTML文本
			loginAdapter
					.onTempLoginFail(LanguageUtils.translate("獲取數據錯誤，請檢查網路！"), -1);
		} else if (Ut.isStringValue(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);

				// Without a code field, the content text becomes the failure message.
				if (!jsonObject.has("code")) {
					String msg = jsonObject.getString("content");
					loginAdapter.onTempLoginFail(msg, -1);
				} else {
					int code = jsonObject.getInt("code");
					if (code == 0) {
						// On code 0 the content field is itself a JSON string and is parsed again
						// as the login result.
						org.json.JSONObject tempObject = new org.json.JSONObject(
								jsonObject.getString("content"));
						loginAdapter.parseLoginResult(2, tempObject, null);
					} else if (code == 206) {
						// 会员注销检测 通知
                        String oauth_token = Ut.getJsonString(jsonObject, "oauth_token", "");
                        // Code 206 shows the revoke dialog instead of failing. A missing token or
                        // content becomes an empty string.
                        String content = Ut.getJsonString(jsonObject, "content", "");
                        RevokeHelper.showRevokeDialog(loginAdapter.mContext, content, oauth_token, new GuestLoginRevokeListener(this));
                    }  else {
						String content = jsonObject.getString("content");
						loginAdapter.onTempLoginFail(content, code);
					}
				}
			} catch (JSONException e) {
				Ut.logBaseException(e);
				loginAdapter.onTempLoginFail(loginError, -1);
				if (Ut.isHtml(result)) {
					Log.w("", "" + result);
				}
			}
		} else {
			loginAdapter.onTempLoginFail(loginError, -1);
		}

	}

	@Override
	public void onFailure(ErrorCodeException e) {
		loginAdapter.onTempLoginFail(
				LanguageUtils.translate("獲取數據錯誤，請檢查網路！"), -1);
	}
}
