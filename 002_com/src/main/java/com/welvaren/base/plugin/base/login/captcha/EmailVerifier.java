/*
 * Asks the server to email a verification code for the given account and action. sendEmailVerify
 * validates its input and builds a POST with the current language, the action code and the
 * username encoded with a random prefix. It then adds captcha proof fields chosen by rcVCode and
 * queues the request. EmailVerifyResponseHandler later reports the outcome through EmailCallback.
 */
package com.welvaren.base.plugin.base.login.captcha;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.RandomEncodeUtils;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

/**
 * 邮箱验证码发送
 */
public class EmailVerifier {

    /**
     * 邮箱验证码发送
     *
     * @param userName  用户名
     * @param emailType 邮箱操作类型
     */
    public static boolean sendEmailVerify(String userName,String verifyId, String verifyData,String apiCode,String rcVCode,EmailType emailType, EmailCallback callback) {
        // An empty name or a null type fails at once through onEmailError with a translated
        // message and returns false. A true result only means the request was queued, not that an
        // email was sent.
        if (Ut.isStringEmpty(userName) || emailType == null) {
            if (callback != null) {
                callback.onEmailError(LanguageUtils.translate("輸入用戶名不能為空"));
            }
            return false;
        }

        String currentLanguage = LanguageBase.getCurrentLanguage();
        String encodedUsername = RandomEncodeUtils.encodeWithRandomPrefix(userName);
        Ut.logBaseI("邮箱参数信息," + currentLanguage + "," + encodedUsername);

        Request.RequestBuilder builder = new Request.RequestBuilder()
                .setUrl(UrlConfig.sEMailVerifyUrl)
                .setMethod(Request.HttpMethod.POST)
                .addParam("spec_lang", currentLanguage)
                .addParam("send_type", emailType.getCode()) //类型，1为注册邮箱  2为找回密码 3绑定邮箱 4注销账户
                .addParam("user_name", encodedUsername);

        // "1" adds verify_id and verify_data, "0" adds api_code and verify_id, and any other
        // value, null included, sends no captcha fields; this is the same "1"/"0" split
        // CaptchaListener uses for slider and image.
        if ("1".equals(rcVCode)) {
            builder.addParam("verify_id", verifyId);
            builder.addParam("verify_data", verifyData);
            builder.addParam("rc_v_code", rcVCode);
        }else if ("0".equals(rcVCode)) {
            builder.addParam("api_code", apiCode);
            builder.addParam("verify_id", verifyId);
            builder.addParam("rc_v_code", rcVCode);
        }
        Request request = builder.build();
        AppInfo.getInstance().applyHeaders(request,"");
        HttpHelper.createDefault().enqueue(request, new EmailVerifyResponseHandler(callback));
        return true;
    }

    /**
     * 邮箱操作类型
     */
    public enum EmailType {
        /**
         * Each constant carries its send_type code; UK sends "-1" as is.
         */
        REGISTER_EMAIL("1"), FIND_PASSWORD("2"), BIND_EMAIL("3"), CANCEL_USER("4"), UK("-1");

        private final String code;

        EmailType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 邮箱验证码发送回调
     */
    public interface EmailCallback {
        void onEmailSuccess(String msg);

        void onEmailError(String msg);
    }
}
