// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient:billing); only the members this project calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String currencyCode;

    SkuDetails(String sku, long priceAmountMicros, String currencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return currencyCode;
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", sku).put("type", BillingClient.SkuType.INAPP)
                    .put("price_amount_micros", priceAmountMicros).put("price_currency_code", currencyCode).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
