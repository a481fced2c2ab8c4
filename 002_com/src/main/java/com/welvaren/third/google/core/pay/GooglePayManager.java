/*
 * Holds, in one process-wide instance, the billing session settings and a single GooglePayBase
 * provider that does the purchase work. init builds the provider and starts its order query. Until
 * then, pay, checkOrder, checkPurchaseInfo and release do nothing. The setters only store values,
 * which the getters and applyCommonParams expose to code building order requests.
 */
package com.welvaren.third.google.core.pay;

import android.content.Context;
import android.util.Log;

import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.pay.core.GooglePayBase;
import com.welvaren.third.google.core.pay.core.SsjjHaiWaiGooglePayVersion3;
import com.welvaren.third.google.core.pay.core.SsjjHaiWaiGooglePayVersion5;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.utils.http.request.Request;

import java.util.List;
import java.util.Map;

public class GooglePayManager {
    private static GooglePayManager instance = null;
    private String clientKey;
    private String uid;
    private String serverId;
    private String accessToken;
    private String orderUrl;
    private String promoUrl;
    /**
     * Gates checkOrder, so pending-order checks run only after setEnterGame(true).
     */
    private boolean enterGame = false;
    private Map<String, String> commonParams;

    /**
     * Null until init runs with a non-null context; each later init replaces it with a new
     * provider.
     */
    private GooglePayBase provider;

    public static GooglePayManager getInstance() {
        // The lock is taken only while no instance exists. The second check stops two threads that
        // both saw null from creating two managers.
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String publicKey) {
        if (context != null) {
            this.provider = createProvider();
            // The public key goes to queryOrder as soon as the provider exists.
            this.provider.queryOrder(context, publicKey);
        }
    }

    public void pay(Context context, GoogleProduct product, Callback callback) {
        if (provider != null) {
            // A context, product and callback passed before init are dropped without any callback.
            provider.startPurchase(context, product, callback);
        }
    }

    public void checkOrder(Context context) {
        if (provider != null && enterGame) {
            provider.init(context);
        }
    }

    public void checkPurchaseInfo(Context context, List<String> purchaseInfo, Callback callback) {
        if (provider != null) {
            // The list usually comes from GooglePurchaseImpl splitting a pipe-separated string.
            provider.replenish(context, purchaseInfo, callback);
        }
    }

    public void release() {
        if (provider != null) {
            provider.destroy();
        }
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public void setPromoUrl(String promoUrl) {
        this.promoUrl = promoUrl;
    }

    public void setEnterGame(boolean enterGame) {
        this.enterGame = enterGame;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public void applyCommonParams(Request request) {
        // setCommonParams must have been called with a non-null map first, because putAll of a
        // null map throws NullPointerException. Entries already in the request with the same keys
        // are overwritten.
        request.getParams().putAll(commonParams);
    }

    // Billing 5.0 removed queryPurchases(String), so its absence selects the newer implementation.
    private GooglePayBase createProvider() {
        // There are three outcomes. A missing BillingClient class is logged and falls through to
        // Version3. A class that has queryPurchases(String) also gets Version3. A class without it
        // gets Version5.
        try {
            Class.forName("com.android.billingclient.api.BillingClient");
            try {
                // getMethod finds only a public method taking exactly one String parameter. Any
                // other signature leads to NoSuchMethodException.
                Class.forName("com.android.billingclient.api.BillingClient")
                        .getMethod("queryPurchases", new Class[]{String.class});
                Log.i("SsjjGoogle", "Google Play Billing 3.0");
                return new SsjjHaiWaiGooglePayVersion3();
            } catch (NoSuchMethodException e1) {
                Log.i("SsjjGoogle", "Google Play Billing 5.0");
                return new SsjjHaiWaiGooglePayVersion5();
            }
        } catch (ClassNotFoundException e) {
            Log.i("SsjjGoogle", String.valueOf(e.getMessage()));
        }
        return new SsjjHaiWaiGooglePayVersion3();
    }

}
