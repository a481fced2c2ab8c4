/*
 * Turns the Google product lookup for one pid into a price_currency_code entry for the caller's
 * listener, on behalf of BaseExtensionAdapter.getPurchaseCurrencyCode. It first tries the
 * product's developer payload, then the price_currency_code field of the product's detail JSON,
 * and otherwise uses the adapter's region default. Every branch reports status 0, so only the
 * message tells a looked-up code from a fallback.
 */
package com.welvaren.base.plugin.base.extension;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

import org.json.JSONObject;

class CurrencyCodeCallback implements Callback {
    final BaseExtensionAdapter adapter;
    final String pid;
    final SsjjHaiWaiListener callback;

    CurrencyCodeCallback(BaseExtensionAdapter adapter, String pid, SsjjHaiWaiListener callback) {
        this.adapter = adapter;
        this.pid = pid;
        this.callback = callback;
    }

    @Override
    public void onCallback(int status, String msg, ThirdPartyResult result) {
        SsjjHaiWaiParams spm = new SsjjHaiWaiParams();
        if (status == 0) {
            Object data = result.getDetail(pid);
            // A GoogleProduct detail with a non-empty developer payload is taken as the currency
            // code and ends the lookup.
            if ((data instanceof GoogleProduct) && !Ut.isStringEmpty(((GoogleProduct) data).getDeveloperPayload())) {
                GoogleProduct product = (GoogleProduct) data;
                spm.add("price_currency_code", product.getDeveloperPayload());
                callback.onCallback(0, "获取币种成功", spm);
                return;
            }

            // Falls back to the detail JSON, reusing msg to hold it; for example
            // {"price_currency_code":"JPY"} yields JPY.
            msg = result.getDetailJson(pid);
            if (!Ut.isStringEmpty(msg)) {
                String currencyCode = "";
                try {
                    JSONObject json = new JSONObject(msg);
                    currencyCode = Ut.getJsonString(json, "price_currency_code", "");
                    Ut.logBaseI("获取Google币种成功:" + currencyCode);
                    if (!Ut.isStringEmpty(currencyCode)) {
                        spm.add("price_currency_code", currencyCode);
                        callback.onCallback(0, "获取币种成功", spm);
                        return;
                    }
                } catch (Exception e) {
                    Ut.logBaseException(e);
                }

                // Reached when the JSON fails to parse, or when its field is missing or empty.
                currencyCode = adapter.getDefaultCurrencyCodeByRegion();
                spm.add("price_currency_code", currencyCode);
                Ut.logBaseI("解析google返回值失败，使用默认币种");
                callback.onCallback(0, "解析google返回值失败，使用默认币种", spm);
            } else {
                String currencyCode = adapter.getDefaultCurrencyCodeByRegion();
                Ut.logBaseI("获取Google币种失败1，使用默认币种");
                spm.add("price_currency_code", currencyCode);
                callback.onCallback(0, "获取Google币种失败，使用默认币种", spm);
            }
        } else {
            String currencyCode = adapter.getDefaultCurrencyCodeByRegion();
            Ut.logBaseI("获取Google币种失败2，使用默认币种");
            spm.add("price_currency_code", currencyCode);
            callback.onCallback(0, "获取Google币种失败，使用默认币种", spm);
        }
    }
}
