package com.welvaren.base.plugin.base.login;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONObject;

class ChangePasswordCallback extends HttpCallback {
	final BaseLoginAdapterImpl loginAdapter;
	final SsjjHaiWaiListener listener;

	ChangePasswordCallback(BaseLoginAdapterImpl loginAdapter,
			SsjjHaiWaiListener listener) {
		this.loginAdapter = loginAdapter;
		this.listener = listener;
	}

	@Override
	public void onSuccess(final Response response) {
		// With no listener, nothing is parsed or logged.
		if (listener != null) {
			String result = response.getBody();
			// An empty body fails with code 1 and null params.
			if (Ut.isStringEmpty(result)) {
				listener.onCallback(1, "password change failed" , null);
				return;
			}
			// Any exception while parsing becomes code 1, with its message appended.
			try {
				JSONObject jObject = new JSONObject(result);
				// A missing code defaults to 1, so only an explicit 0 is success.
				int code = Ut.getJsonInt(jObject, "code" , 1);
				if(code == 0){//修改成功
					listener.onCallback(0, "password change successful", null);
				}else{
					String errMsg = Ut.getJsonString(jObject, "content", "");
					Ut.logBaseE("BaseLoginAdapterImpl" , "password change failed, errMsg = " + errMsg);
					listener.onCallback(1, errMsg, null);
				}
			} catch (Exception e) {
				Ut.logBaseE("BaseLoginAdapterImpl" , "password change exception, errMsg = " + e.getMessage());
				listener.onCallback(1, "password change failed:" + e.getMessage() , null);
			}
		}
	}

	@Override
	public void onFailure(ErrorCodeException error) {
		if(listener != null){
			listener.onCallback(1, "password change request exception:" + error.getMessage() , null);
		}
	}
}
