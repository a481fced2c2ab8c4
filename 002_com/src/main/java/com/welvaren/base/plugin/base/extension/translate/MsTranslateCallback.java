/*
 * Handles the JSON reply of a JSON-array translation request. Unlike the plain-text handler, only
 * code 1 is a success, whatever the configured translate type. Content is HTML-unescaped before it
 * reaches the listener.
 */
package com.welvaren.base.plugin.base.extension.translate;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.utils.Ut;

import org.json.JSONObject;

/**
 * @Package com.welvaren.base.plugin.base.extension.translate
 */

class MsTranslateCallback implements TranslateCallback {

    final TranslateCenter center ;
    final SsjjHaiWaiListener listener;
    MsTranslateCallback(TranslateCenter center, SsjjHaiWaiListener listener) {
        this.center = center;
        this.listener = listener;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // 得到数据
        try {
            // A missing code reads as -1 and is reported as "translate failed: -1".
            int code = Ut.getJsonInt(jsonObject, "code", -1);
            // 状态码为1：翻译成功
            if (code == 1) {
                String result = Ut.getJsonString(jsonObject, "content", "");
                Ut.logBaseI("TranslateCenter",  "翻译成功：" +  result);
                center.notifySuccess(center.unescapeHtml(result), listener);
            } else { // ms 返回code不为1均为失败
                Ut.logBaseE("TranslateCenter",  "翻译失败，服务器返回code不为1：" + code + ", content = " + Ut.getJsonString(jsonObject, "content", ""));
                center.notifyFailure("translate failed: " + code, listener);
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by the listener during notifySuccess, so that
            // listener may then get a failure call too.
            center.notifyFailure("Translate failed: parse json error", listener);
        }
    }

    @Override
    public void onError(String errorMsg) {
        Ut.logBaseE("TranslateCenter", errorMsg);
        center.notifyFailure(errorMsg, listener);
    }


}
