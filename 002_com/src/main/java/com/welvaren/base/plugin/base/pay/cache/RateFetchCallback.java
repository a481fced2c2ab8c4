/*
 * Parses the exchange-rate response started by PayDataManager.requestExchangeRates and stores the
 * rate in the manager's gameCurrencyRate field. A response with code "0" and non-empty content
 * sets the rate. A rejected response, bad JSON or a transport failure sets the rate to "". A null
 * body leaves the earlier value unchanged.
 */
package com.welvaren.base.plugin.base.pay.cache;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RateFetchCallback extends HttpCallback {
    final PayDataManager manager;
    /**
     * Used as the field name looked up inside the content object.
     */
    final String currencyCode;

    RateFetchCallback(PayDataManager manager, String currencyCode) {
        this.manager = manager;
        this.currencyCode = currencyCode;
    }

    @Override
    public void onSuccess(Response response) {
        String body = response.getBody();
        if (body != null) {
            try {
                JSONObject root = new JSONObject(body);
                // "content" holds JSON as a string, so it is parsed a second time below.
                if ("0".equals(root.getString("code"))
                        && !"".equals(root.getString("content"))) {
                    String content = root.getString("content");
                    JSONObject contentObj = new JSONObject(content);
                    manager.gameCurrencyRate = contentObj.getString(currencyCode);
                    // The log reads manager.selectedArea, so a region must already be selected
                    // when this response arrives.
                    Ut.logBaseI("PayDataManager",
                            "获取游戏货币汇率成功，"
                                    + currencyCode + manager.selectedArea.getCurrencyCode()
                                    + "=" + manager.gameCurrencyRate + manager.currencySuffix);
                } else {
                    String result = root.getString("result");
                    Ut.logBaseE("PayDataManager",
                            "code=" + root.getString("code") + " result=" + result);
                    Ut.logBaseE("PayDataManager", "获取游戏货币汇率失败");
                    manager.gameCurrencyRate = "";
                }
            } catch (JSONException e) {
                Ut.logBaseE("PayDataManager", "获取游戏货币汇率失败");
                manager.gameCurrencyRate = "";
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        Ut.logBaseE("PayDataManager", "获取游戏货币汇率失败");
        manager.gameCurrencyRate = "";
    }
}
