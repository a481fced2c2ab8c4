/*
 * Checks whether a user account is restricted and, if so, blocks login or payment behind a warning
 * dialog. queryLoginLimit clears the static cachedLimitInfo and sends a signed POST.
 * LimitQueryHandler then fills the cache from the reply and calls checkLoginLimit. checkLoginLimit
 * reads only the cache, so calling it before a query has succeeded reports onNormal. For a
 * restricted account it shows a dialog, and the dialog's buttons, not the check itself, later
 * report onWarm or onLimit.
 */
package com.welvaren.base.plugin.base.login.limit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.dialog.DialogHelper;
import com.welvaren.base.plugin.base.utils.dialog.layout.DialogLayout;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import org.json.JSONObject;

public class LoginLimitHelper {

    /**
     * Both flags default to true and decide which buttons the limit dialog shows. With both false,
     * no button reports to the listener.
     */
    protected static boolean contactSupportEnabled = true;
    protected static boolean closeButtonEnabled = true;

    /**
     * Null means no successful query since the last clear. The only place that sets it is
     * LimitQueryHandler, on a reply with code 0.
     */
    static LimitInfo cachedLimitInfo = null ;
    // 平台监听
    public interface LimitListener {

        void onNormal();

        void onWarm();

        void onLimit(LimitInfo limitInfo, String reason);
    }

    // 使用场景
    public enum LimitScene {
        LOGIN, PAY
    }

    // 封禁状态
    public enum LimitStatus {

        WARM("1"), FORBID("2");

        private String value;

        LimitStatus(String value) {
            this.value = value;
        }

        /**
         * Any value other than "1" or "2" maps to WARM.
         */
        static public LimitStatus fromValue(String p) {
            if ("1".equals(p)) {
                return WARM;
            } else if ("2".equals(p)) {
                return FORBID;
            }
            return WARM;
        }
    }

    public static class LimitInfo {

        public String userId;

        public String punishStart;

        public String punishEnd;

        public LimitStatus status;

        /**
         * True when content is a JSON object, or the value of content when it is a boolean. A
         * boolean content leaves status null.
         */
        public boolean limited = false;

        public String id = "";

        /**
         * Returns null for a null response or a non-zero code, and this otherwise. A missing
         * content leaves limited false.
         */
        final LimitInfo parse(JSONObject response) {
            if (response == null) {
                return null;
            }
            int code = Ut.getJsonInt(response, "code", -1);
            if (code != 0) {
                return null;
            }

            Object contentObj = Ut.getObject(response, "content", null);
            if (contentObj == null) {
                return this;
            }

            if (contentObj instanceof Boolean) {
                // 是否封号
                limited = (boolean) contentObj;
            } else if (contentObj instanceof JSONObject) {
                limited = true;
                JSONObject c = (JSONObject) contentObj;
                id = Ut.getJsonString(c, "id", "");
                userId = Ut.getJsonString(c, "user_id", "");
                punishEnd = Ut.getJsonString(c, "punished_end", "");
                punishStart = Ut.getJsonString(c, "punished_start", "");

                status = LimitStatus.fromValue(Ut.getJsonString(c, "status", ""));
            }

            return this;
        }
    }

    /**
     * An empty userId skips the request and reports onNormal at once. Otherwise the result arrives
     * asynchronously through LimitQueryHandler.
     */
    public static void queryLoginLimit(Context context, String userId, LimitScene callback, LimitListener listener) {
        if (Ut.isStringEmpty(userId)) {
            if (listener != null) {
                listener.onNormal();
            }
            return;
        }

        // Cleared before sending so that, if this request fails, checkLoginLimit finds no result
        // rather than an earlier one.
        clearLimitCache();

        String url = UrlConfig.sLoginLimitUrl;

        Ut.logBaseI("UserLimit", "request login limit ," + "url:" + url + ",uid:" + userId);

        Request request = buildLimitRequest(url, userId, AppInfo.getInstance().getDid(), AppInfo.getInstance().getGameId(), AppInfo.getInstance().getSessionKey());

        LimitQueryHandler handler = new LimitQueryHandler(listener, context, callback);
        HttpHelper.createDefault().enqueue(request, handler);
    }

    public static void checkLoginLimit(Context context, LimitScene scene, LimitListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onNormal();
            }
            return;
        }

        // 没有被请求成功
        if (cachedLimitInfo == null) {
            if (listener != null) {
                listener.onNormal();
            }
            return;
        }
        // 没有被封号
        if (!cachedLimitInfo.limited) {
            if (listener != null) {
                listener.onNormal();
            }
        } else {

            // Only a warning during payment passes. A warning at login, a FORBID status, or a null
            // status from a boolean content all show the dialog.
            if (cachedLimitInfo.status == LimitStatus.WARM && LimitScene.PAY == scene) {
                // 预警且场景是支付时，走正常流程
                if (listener != null) {
                    listener.onNormal();
                }
                return;
            }

            String message = buildLimitMessage(cachedLimitInfo, scene);

            showLimitDialog(context, message, listener);
        }
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * listener is notified only when a button is clicked.
     */
    private static void showLimitDialog(Context context, String message, LimitListener listener) {
        Dialog dialog = DialogHelper.createDialog((Activity) context);


        DialogLayout.Builder builder = new DialogLayout.Builder();
        builder.setTitle(LanguageUtils.translate("警告"))
                .setMessage(message);

        if (contactSupportEnabled) {
            builder.setPrimaryButton(LanguageUtils.translate("聯繫客服"), new LimitContactClickListener(dialog, listener, context))
                    .setPrimaryBackground(ViewStyleUtils.createGradientRounded(ColorConfig.sDialogPositiveBtnColorDeep, ColorConfig.sDialogPositiveBtnColorLight, DimenUtils.dpToPx((Activity) context, 16.0F)));
        }

        if (closeButtonEnabled) {
            builder.setNegativeButton(LanguageUtils.translate("關閉"), new LimitCloseClickListener(listener, dialog));
        }

        DialogLayout layout = builder.build((Activity) context);

        DialogHelper.showDialog((Activity) context, dialog, layout.getView(), true);

        dialog.show();
    }

    /**
     * True only for a cached FORBID status. WARM, a null status or an empty cache count as not
     * forbidden, and the buttons then report onWarm.
     */
    static boolean isLoginForbidden() {
        return cachedLimitInfo != null && cachedLimitInfo.status == LimitStatus.FORBID;
    }

    private static void clearLimitCache() {
        cachedLimitInfo = null;
    }

    /**
     * Fills the template with the punish start time, formatted in English style when the current
     * language is en. A scene other than LOGIN or PAY uses the login template. A null info yields
     * an empty message, and a non-empty id is appended on a new line.
     */
    private static String buildLimitMessage(LimitInfo info, LimitScene scene) {
        String message = "";

        String loginTemp = LanguageUtils.translate("您好！由於您的帳號儲值異常，系統於%s將您帳號暫時凍結處理，請您聯繫客服查詢情況並處理");
        String payTemp = LanguageUtils.translate("您好！由於您的帳號儲值異常，系統無法提交您的儲值申請，系統於%s將您帳號暫時凍結處理，請您聯繫客服處理");

        if (info != null) {
            String dateStr = "";
            if ("en".equals(LanguageBase.getCurrentLanguage())){
                dateStr = Ut.getEnTimeString(info.punishStart);
            }else {
                dateStr = Ut.getTimeString(info.punishStart);
            }
            if (scene == LimitScene.LOGIN) {
                // 登录被封号
                message = String.format(loginTemp, dateStr);
            } else if (scene == LimitScene.PAY) {
                message = String.format(payTemp, dateStr);
            } else {
                // 未明确指定场景
                message = String.format(loginTemp, dateStr);
            }

            if (!Ut.isStringEmpty(info.id)) {
                message += "\nid: " + info.id;
            }
        }

        return message;
    }

    /**
     * The sign is the MD5 of userId, did, gameId, timestamp and the session key, concatenated in
     * that order. The timestamp is whole seconds: for example, 12345678 ms gives "12345".
     */
    private static Request buildLimitRequest(String url, String userId, String did, String gameId, String sign) {
        String timeStamp = String.valueOf((System.currentTimeMillis() / 1000));
        String sin = sign;
        sign = Ut.md5(userId + did + gameId + timeStamp + sin);

        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .setUrl(url)
                .setCacheable(true)
                .addParam("user_id", userId)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .build();
        // 添加全局的基础信息
        AppInfo.getInstance().applyHeaders(request, timeStamp);

        return request;
    }

    /**
     * 加载平台特殊配置
     */
    public static void loadPlatUserLimit(){
        try {
            Class.forName("com.welvaren.plugin.base.login.limit.PlatUserLimit").getConstructor().newInstance();
        }catch (Exception e){
            Ut.logBaseI("此平台不需对退款封禁功能进行特殊配置");
        }
    }
}
