/*
 * Runs the login second-captcha flow on one shared instance. checkSecondaryCaptcha posts the
 * encoded username to ask whether a captcha is needed. On yes, requestCaptchaPage probes the
 * captcha page, and when that succeeds, showCaptchaDialog opens the slider through CaptchaManager.
 * showImageCaptcha is the fallback when the slider fails to load or returns a nonzero code. Each
 * step is handled by a helper class that holds this verifier and the caller's CaptchaListener,
 * which hears type "1" for the slider, "0" for the image captcha and "3" for every bypass;
 * captchaId is the one piece of state passed between steps.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.Context;

import com.lanvelor.common.fromfn.web.CaptchaManager;
import com.lanvelor.common.fromfn.web.captcha.CaptchaParam;
import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.BgpManager;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.utils.RandomEncodeUtils;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.util.Locale;

/**
 * 二次验证码校验流程
 */
public class CaptchaVerifier {

    /**
     * Set from manifest meta-data, with a fixed fallback, on each requestCaptchaPage call, and
     * read back when the dialog opens; overlapping flows share this single value.
     */
    String captchaId="";
    private String defaultCaptchaUrl="https://captcha.sdk.example/fnw/captcha/show?id=CAPTCHA_ID&uid=10001&mj=1&role_name=player&role_id=10001&server_id=1&fn_did=DEVICE_ID&mno=carrier&pid=1&client_id=CLIENT_ID&screen=1600*900&nm=WIFI&did=DEVICE_ID&cid=1&platform=android_cn&rid=REQUEST_ID&oid=1&device_name=device&os_version=7.1.2&aid=1&uid=1";
    /**
     * Replaced on every showImageCaptcha call, so only the latest image dialog controller is held.
     */
    private CaptchaController captchaDialog;

    /**
     * Enum holder: the JVM creates INSTANCE, and the verifier with it, once on first use, so
     * getInstance always returns the same object.
     */
    private enum Singleton {
        INSTANCE;
        private CaptchaVerifier captchaVerifier;

        Singleton() {
            captchaVerifier = new CaptchaVerifier();
        }

        public CaptchaVerifier getVerifier() {
            return captchaVerifier;
        }
    }

    /**
     * Sent through onError when checkSecondaryCaptcha gets no Context; showCaptchaDialog sets it
     * to "1" again each time it runs.
     */
    private static String failCode = "1";//验证失败下发的code参数,这里统一指定为1
    private CaptchaVerifier() {
    }

    /**
     * 获取验证码处理对象
     */
    public static CaptchaVerifier getInstance() {
        return Singleton.INSTANCE.getVerifier();
    }


    /**
     * 二次验证码校验
     *
     * @param userName 玩家用户名
     * @param listener 监听器
     */
    public void checkSecondaryCaptcha(Context context,String userName, CaptchaListener listener) {
        // Without a listener no outcome could be reported, so the method returns without sending a
        // request.
        if (listener == null) {
            return;
        }
        if (context == null) {
            //没有上下文时回调错误
            listener.onError(failCode);
            return;
        }
        // SecondCaptchaListener turns the yes/no answer into either a requestCaptchaPage call or a
        // "3" bypass.
        queryCaptchaRequired(userName, new SecondCaptchaListener(this, context, listener));
    }

    /**
     * 第一步请求是否需要滑动验证码
     */
    public void queryCaptchaRequired(String userName, CaptchaCallback callback) {
        // An empty name skips the check with no request at all and calls onSecondCaptchaSkipped
        // directly.
        if (StringUtils.isEmpty(userName)) {
            if (callback != null) {
                callback.onSecondCaptchaSkipped();
            }
            return;
        }

        // The name goes out encoded with a random prefix, the same way EmailVerifier sends it.
        String encodedUsername = RandomEncodeUtils.encodeWithRandomPrefix(userName);

        //检测当前账号是否需要二次验证
        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .setUrl(UrlConfig.sIsShowGraphicsUrl)
                .addParam("user_name", encodedUsername)
                .build();
        AppInfo.getInstance().applyHeaders(request, "");
        // CaptchaCheckCallback handles the reply asynchronously and calls one of the two callback
        // methods.
        HttpHelper.createDefault().enqueue(request, new CaptchaCheckCallback(this, callback));
    }

    /**
     * 验证是否需要二次校验的回调
     * 如果需要执行onSecondCaptchaNeeded方法。如果不需要，或者用户名为空，执行onSecondCaptchaSkipped方法
     */
    public interface CaptchaCallback {
        void onSecondCaptchaNeeded();

        void onSecondCaptchaSkipped();
    }

    /**
     * Must run before the dialog opens, because it sets captchaId, which CaptchaFetchCallback
     * reads back when the reply arrives. The reply body is not used; only success or failure
     * decides between the dialog and a "3" bypass.
     */
    final void requestCaptchaPage(final Context context, final CaptchaListener l) {
        String captchaUrl = UrlConfig.sShowCaptchaUrl;

        captchaId = Ut.getMetaDataString(context, "com.welvaren.captcha.id", "ESGMYOMY20");
        String cLang = normalizeLanguage(LanguageBase.getCurrentLanguage());
        // The language is normalized and then upper-cased, e.g. "zh_tw" becomes "zh-tw" and then
        // "ZH-TW"; a null language sends an empty lang.
        Request request = new Request.RequestBuilder().setMethod(Request.HttpMethod.GET)
                .setUrl(captchaUrl)
                .addParam("mj", "0")
                .addParam("id", captchaId) //验证码id
                .addParam("errout", "3")
                .addParam("os_version","" + Ut.getOsVersion())
                .addParam("timeout","2500")
                .addParam("uid", SdkManager.getInstance().getUserInfo().suid)
                .addParam("pid", AppInfo.getInstance().getPtAreaId())
                .addParam("lang",cLang!=null?cLang.toUpperCase(Locale.ROOT):"")
                .setCacheable(true).setAsync(true).build();

        AppInfo.getInstance().applyHeaders(request, "");
        HttpHelper.createDefault().enqueue(request, new CaptchaFetchCallback(this, captchaUrl, request, context, l));
    }

    /**
     * The URL first passes through BgpManager.transformBgpUrl. The custom dialog view is set on
     * the shared CaptchaManager before every showCaptcha call, and results go to
     * CaptchaResultHandler.
     */
    final void showCaptchaDialog(Context context, String url, String captchaId, CaptchaListener l) {
        Ut.logBaseI("43_captcha", "captchaUrl:"+url);
        failCode = "1";
        CaptchaParam captchaParam = new CaptchaParam();
        captchaParam.captchaId = captchaId;
        captchaParam.url = BgpManager.transformBgpUrl(url);
        captchaParam.showCloseBtn = true;
        captchaParam.autoClose = true;
        captchaParam.reLoadTime = 5 * 1000;  //重新加载超时时间（5s）
        captchaParam.allLoadCount = 3;
        CaptchaManager.getInstance().setCustomerDialog(new CaptchaDialogView());//自定义验证码样式
        CaptchaManager.getInstance().showCaptcha(context, captchaParam, new CaptchaResultHandler(this, context, l));
    }

    public void showImageCaptcha(Context context, CaptchaListener l) {
        // With no Context the method returns without calling the listener, so the caller gets no
        // result for this flow.
        if (context == null) {
            return;
        }
        captchaDialog = new CaptchaController(context);
        // Results from the image dialog reach the caller through CaptchaDialogListener with type
        // "0".
        captchaDialog.setListener(new CaptchaDialogListener(this, l));
        // 弹出验证码
        captchaDialog.loadCaptcha(false);
    }

    /**
     * 验证码语言，上传的语言播报里没有支持的话需要转换下
     */
    public static String normalizeLanguage(String lang) {
        // Matching ignores case, and only three values change: "JP" becomes "ja", "zh_TW" becomes
        // "zh-tw" and "ZH_CN" becomes "zh-cn"; anything else, null included, comes back as given.
        String result = lang;
        if ("jp".equalsIgnoreCase(lang)) {
            result = "ja";
        }
        if ("zh_tw".equalsIgnoreCase(lang)) {
            result = "zh-tw";
        }
        if ("zh_cn".equalsIgnoreCase(lang)) {
            result = "zh-cn";
        }
        return result;
    }


    /**
     * 验证码回调
     * onVerifySucceeded和onVerifyFailed回调里的type代表走的是滑动还是图形验证码
     * 如果需要走验证码流程，玩家可以选择关闭验证码
     */
    public interface CaptchaListener {
        /**
         * @param type     0图形 ；1为滑动
         * @param code     图形验证码
         * @param token    验证码返回的token
         * @param signInfo 验证码用户信息
         * @param value    验证码上下文
         * @param drawnCur 验证码附加信息
         */
        void onVerifySucceeded(String type, String code, String token, String signInfo, String value, String drawnCur);

        void onVerifyFailed(String type, String code, String msg);

        /**
         * Called only when checkSecondaryCaptcha gets a null Context, passing failCode.
         */
        void onError(String code);

        /**
         * CaptchaDialogListener passes "0" and CaptchaResultHandler passes "1".
         */
        void onCancel(String type);

        /**
         * Every bypass in this package passes "3": when no captcha is needed, when the check fails
         * and when the captcha page cannot be fetched.
         */
        void onBypass(String type);
    }

}
