/*
 * Turns the JSON reply of a plain-text translation request into a success or failure on the
 * caller's listener through TranslateCenter. A code of 1 counts as success; a code of 0 counts as
 * success only when the configured translate type is "google", compared without case. Successful
 * content is HTML-unescaped before delivery, and transport or parse errors arrive through onError.
 */
package com.welvaren.base.plugin.base.extension.translate;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.utils.Ut;

import org.json.JSONObject;

/**
 * @Package com.welvaren.base.plugin.base.extension.translate
 */

class GoogleTranslateCallback implements TranslateCallback {
    final TranslateCenter center ;
    final SsjjHaiWaiListener listener;
    GoogleTranslateCallback(TranslateCenter center, SsjjHaiWaiListener listener) {
        this.center = center;
        this.listener = listener;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // 得到数据
        try {
            // A missing code reads as -1 and so falls to the failure branch.
            int code = Ut.getJsonInt(jsonObject, "code", -1);
            // 状态码为1：翻译成功
            if (code == 1) {
                String result = Ut.getJsonString(jsonObject, "content", "");
                Ut.logBaseE("TranslateCenter",  "翻译成功：" +  result);
                center.notifySuccess(center.unescapeHtml(result), listener);
            } else {
                // 如果服务端配置使用google翻译接口 那么返回的状态码也就是0也代表成功了 且需要正常显示
                if ("google".equalsIgnoreCase(WelvarenLocalConfig.sTranslateType) && code == 0) {
                    String result = Ut.getJsonString(jsonObject, "content", "");
                    Ut.logBaseI("TranslateCenter",  "翻译成功：" +  result);
                    center.notifySuccess(center.unescapeHtml(result), listener);
                } else {
                    Ut.logBaseE("TranslateCenter",  "翻译失败，服务器返回code：" + code + ", content = " + Ut.getJsonString(jsonObject, "content", ""));
                    // The failure text carries the code, e.g. "translate failed: 0" when the type
                    // is not google.
                    center.notifyFailure("translate failed: " + code, listener);
                }
            }
        } catch (Exception e) {
            // Also catches an exception thrown by the listener inside notifySuccess, so that
            // listener may then receive a failure call as well.
            center.notifyFailure("Translate failed: parse json error", listener);
        }
    }

    @Override
    public void onError(String errorMsg) {
        Ut.logBaseE("TranslateCenter", errorMsg);
        center.notifyFailure(errorMsg, listener);
    }
}
