/*
 * Sends text to a backend translation service and reports the outcome to an SsjjHaiWaiListener
 * with code 0 for success or 1 for failure. A request goes translate or translateJson, then
 * buildParams (escaping, target language, MD5 signature), then sendRequest (URL chosen by the
 * configured type), then TranslateHttpListener, then GoogleTranslateCallback or
 * MsTranslateCallback, and finally notifySuccess or notifyFailure. Content is HTML-escaped before
 * sending and unescaped on return, per "text" element when it parses as a JSON array. One instance
 * is shared through getInstance.
 */
package com.welvaren.base.plugin.base.extension.translate;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Package com.welvaren.base.plugin.base.extension.translate
 * @描述 翻译中心，负责调用后台提供的翻译接口进行文本翻译
 */

public class TranslateCenter {

    /**
     * The enum holder is initialized by the JVM on first access, so the instance is created once,
     * lazily, without explicit locking.
     */
    public static TranslateCenter getInstance() {
        return InstanceHolder.INSTANCE.get();
    }

    // 翻译文本
    public void translate(Context activity, String text, SsjjHaiWaiListener listener) {
        // Empty source and target mean an empty source is sent and the target is taken from the
        // device language in buildParams.
        translate(activity, "", "", text, listener);
    }

    /**
     * 翻译文本
     * @param source        源语言 */
    public void translate(Context context, String source, String target, String str, SsjjHaiWaiListener listener) {
        // Plain text goes to the non-batch URL and is answered through GoogleTranslateCallback,
        // even when the configured type is not google.
        boolean jsonFlag = false;
        if (Ut.isStringEmpty(str)) {
            notifyFailure("translate failed: input content is empty", listener);
            return;
        }

        Map<String, String> params = buildParams(context, source, target, str, jsonFlag);
        if (null != params) {
            sendRequest(params, jsonFlag, new GoogleTranslateCallback(this, listener));
        } else {
            notifyFailure("translate failed: request param is empty", listener);
        }
    }

    // 翻译json文本 json格式为 [{"text":"xxxxxx"}, {"text":"xxxxxx"}, {...}]
    public void translateJson(Context context, String text, SsjjHaiWaiListener listener) {
        translateJson(context, "", "", text, listener);
    }

    // 翻译json文本
    public void translateJson(Context context, String source, String target, String jsonStr, SsjjHaiWaiListener listener) {
        boolean jsonFlag = true;
        if (Ut.isStringEmpty(jsonStr)) {
            notifyFailure("translate failed: input content is empty", listener);
            return;
        }

        // Only input that parses as a JSON array is sent; a JSON object or plain text is rejected
        // before any request is built.
        if (!isJsonArray(jsonStr) ) {
            notifyFailure("json format error", listener);
            return;
        }

        Map<String, String> params = buildParams(context, source, target, jsonStr, jsonFlag);
        if (null != params) {
            sendRequest(params, jsonFlag, new MsTranslateCallback(this, listener));
        } else {
            notifyFailure("translate failed: request param is empty", listener);
        }
    }

    /**
     * True only when org.json parses the whole string as an array; any throwable from parsing
     * yields false.
     */
    private boolean isJsonArray(String jsonStr) {
        boolean flag = false ;
        try {
            Object object = new JSONArray(jsonStr);
            flag = true ;
        } catch (Throwable throwable) {
            // ignore
        }
        return flag ;
    }

    private void sendRequest(Map<String, String> params, boolean isJson, TranslateCallback callback) {
        String googleTranslateUrl = UrlConfig.sGoogleTranslateUrl;
        String msTranslateUrl = UrlConfig.sMsTranslateUrl;
        String msTranslateBatchUrl = UrlConfig.sMsTranslateBatchUrl;
        String translateType = WelvarenLocalConfig.sTranslateType;
        boolean isCache = false;
        // A type of "google" in any case selects the Google URL and turns caching on; otherwise
        // the MS URL is used without caching. For JSON batches the batch URL replaces either one,
        // but the caching flag from the type is kept, so a google-typed batch request is
        // cacheable.
        String url = msTranslateUrl;
        if ("google".equalsIgnoreCase(translateType)) {
            url = googleTranslateUrl;
            isCache = true;
        }
        if (isJson) {
            url = msTranslateBatchUrl;
        }
        Request request = new Request.Builder().setUrl(url).setCacheable(isCache)
                .setMethod(Request.HttpMethod.POST).addParams(params).build();
        // A new HttpHelper is built per request; its reply goes to TranslateHttpListener, which
        // forwards it to the given callback.
        HttpHelper httpHelper = new HttpHelper.Builder(false).isDefault(true).setConnectTimeout(10).build();
        httpHelper.enqueue(request, new TranslateHttpListener(this, callback));
    }

    /**
     * Returns null when the content is empty or no target language can be found; callers turn null
     * into a failure notification.
     */
    private Map<String, String> buildParams(Context context, String source, String target, String str, boolean isJsonStr) {
        Map<String, String> params = new HashMap<>();
        if (Ut.isStringEmpty(source)) {
            source = "";
        }
        if (Ut.isStringEmpty(str)) {
            Ut.logBaseE("TranslateCenter", "翻译失败需要翻译得语言内容为：" + str);
            return null;
        }
        if (Ut.isStringEmpty(target)) {
            target = getTargetLanguage(context);
            if (Ut.isStringEmpty(target)) {
                Ut.logBaseE("TranslateCenter", "翻译失败，没有设置target语言 获取当前语言失败...");
                return null;
            }
        }
        // 编码
        str = escapeHtml(str);
        String contentMd5 = Ut.md5(str);
        params.put("source", source);
        params.put("target", target);
        params.put("content", str);
        params.put("content_md5", contentMd5);
        params.put("multi_language", "0");
        String timestamp = String.valueOf(System.currentTimeMillis());
        // For JSON batches the timestamp parameter is sent empty, while the signature and
        // AppInfo.buildParams still use the real millisecond value.
        params.put("timestamp", isJsonStr ? "" : timestamp);
        // The signature is the MD5 of source, target, contentMd5, app name, timestamp and session
        // key joined without separators; with an empty source and target "en", the input begins
        // with "en" followed directly by contentMd5.
        String signature = Ut.md5(source + target + contentMd5 +
                AppInfo.getInstance().getAppName() + timestamp + AppInfo.getInstance().getSessionKey());
        params.put("signature", signature);
        // Added last, so any key that AppInfo.buildParams also returns replaces the value set
        // above.
        params.putAll(AppInfo.getInstance().buildParams(timestamp));
        return params;
    }

    /**
     * 通知外部翻译结果成功回调
     * @param result  翻译的结果
     */
    final void notifySuccess(String result, SsjjHaiWaiListener listener) {
        // Success is reported as code 0 with a fresh empty SsjjHaiWaiParams; with a null listener
        // the result is only logged.
        if(listener != null){
            listener.onCallback(0, result, new SsjjHaiWaiParams());
        }else{
            Ut.logBaseE("TranslateCenter", "研发传入的翻译回调为空...");
        }
    }

    /**
     * 通知外部翻译问题失败回调
     * @param errorMsg      错误信息
     */
    final void notifyFailure(String errorMsg, SsjjHaiWaiListener listener) {
        // Failure uses code 1; a null listener drops the message without logging.
        if(listener != null){
            listener.onCallback(1, errorMsg, new SsjjHaiWaiParams());
        }
    }

    private String getTargetLanguage(Context context) {
        String lang = Ut.getSystemLanguage(context);
        String country = Ut.getSystemLanguageRegion(context);
        String target = "";
        // An empty device language falls back to LanguageBase.getCurrentSpecLang(). Chinese adds
        // the region, e.g. "zh" with "TW" gives "zh_TW"; other languages use the bare code, e.g.
        // "en".
        if (Ut.isStringEmpty(lang)) {
            target = LanguageBase.getCurrentSpecLang() ;
        } else if ("zh".equals(lang)) {
            target = lang + "_" + country;
            Ut.logBaseI("TranslateCenter", "获取设备语言：" + target);
        } else {
            target = lang;
            Ut.logBaseI("TranslateCenter", "获取设备语言：" + target);
        }
        return target;
    }

    /**
     * 将特殊的字符串转义为html支持的字符串
     */
    private String escapeHtml(String strDes) {
        if (Ut.isStringEmpty(strDes)) {
            return strDes;
        }

        // For a JSON array only each element's "text" value is escaped, leaving the JSON syntax
        // intact; elements with empty text are left as they are.
        if (isJsonArray(strDes)) {
            try {
                JSONArray tempArray = Ut.transformStrToJsonArray(strDes);
                if (tempArray != null) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        // 遍历
                        JSONObject jsonObject = Ut.getJsonObject(tempArray, i);
                        String text = Ut.getJsonString(jsonObject, "text", "");
                        if (!Ut.isStringEmpty(text)) {
                            text = Ut.replaceStrToHtml(text);
                            Ut.putJsonString(jsonObject, "text", text);
                        }
                    }

                    // 将修改好的json数组再进行序列化为字符串
                    String tempStr = Ut.transformJsonArrayToStr(tempArray);
                    if (!Ut.isStringEmpty(tempStr)) {
                        // The string is replaced only when reserialization yields non-empty text;
                        // any throwable leaves the input unchanged.
                        strDes = tempStr;
                    }
                }
            } catch (Throwable throwable) {
                // ignore
            }
        } else {
            strDes = Ut.replaceStrToHtml(strDes);
        }

        return strDes;
    }

    /**
     * 将翻译返回结果html字符进行转义
     */
    final String unescapeHtml(String strDes) {
        if (Ut.isStringEmpty(strDes)) {
            return strDes;
        }

        // Mirrors escapeHtml using Ut.htmlReplace, so a batch reply is unescaped per "text"
        // element and a plain reply as a whole.
        if (isJsonArray(strDes)) {
            try {
                JSONArray tempArray = Ut.transformStrToJsonArray(strDes);
                if (tempArray != null) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        // 遍历
                        JSONObject jsonObject = Ut.getJsonObject(tempArray, i);
                        String text = Ut.getJsonString(jsonObject, "text", "");
                        if (!Ut.isStringEmpty(text)) {
                            text = Ut.htmlReplace(text);
                            Ut.putJsonString(jsonObject, "text", text);
                        }
                    }

                    // 将修改好的json数组再进行序列化为字符串
                    String tempStr = Ut.transformJsonArrayToStr(tempArray);
                    if (!Ut.isStringEmpty(tempStr)) {
                        strDes = tempStr;
                    }
                }
            } catch (Throwable throwable) {
                // ignore
            }
        } else {
            strDes = Ut.htmlReplace(strDes);
        }

        return strDes;
    }

    private enum InstanceHolder {
        INSTANCE;

        private TranslateCenter translateCenter;

        InstanceHolder() {
            translateCenter = new TranslateCenter();
        }

        public TranslateCenter get() {
            return translateCenter;
        }
    }

}
