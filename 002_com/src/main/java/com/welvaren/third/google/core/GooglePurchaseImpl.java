/*
 * Exposes Google Play billing to the rest of the program by forwarding each operation to the
 * GooglePayManager singleton. Settings given to its setters are therefore shared process-wide.
 * init must succeed with a non-empty public key before pay or checkPurchaseInfo have any effect,
 * because the manager creates its billing provider only in init. hasLib only checks that the
 * billing client class is present.
 */
package com.welvaren.third.google.core;

import android.content.Context;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.pay.GooglePayManager;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.utils.Ut;

import java.util.Arrays;
import java.util.Map;

public class GooglePurchaseImpl implements ILibrary {
    
    @Override
    public boolean init(Context context, ThirdPartyResult initParam, Callback callback) {
        boolean result = false;
        // A null context, null parameters or an empty "keyGooglePublicKey" leave the manager
        // untouched and return false.
        if (context != null && initParam != null) {
            String keyGooglePublicKey = initParam.get("keyGooglePublicKey");
            if (!Ut.isStringEmpty(keyGooglePublicKey)) {
                GooglePayManager.getInstance().init(context, keyGooglePublicKey);
                result = true;
            }
        }
        return result;
    }

    public boolean invoke(String method, ThirdPartyResult param, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            // Check whether the billing library is present.
            Class.forName("com.android.billingclient.api.BillingClient");
            Ut.logCommonI("GooglePurchaseImpl", "Google Play Billing 3.0");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logBaseE("GooglePurchaseImpl", "Google Play Billing 3.0 is not exist!!!");
        }
        return false;
    }

    public void checkPurchaseInfo(Context context, String purchaseInfo, Callback callback) {
        // Empty input is reported as code 1 with an empty result, without reaching the manager.
        if (Ut.isStringEmpty(purchaseInfo)) {
            if (callback != null) {
                callback.onCallback(1, "参数错误", new ThirdPartyResult());
            }
            return;
        }

        try {
            // The string is split on a literal pipe, so "a|b|c" becomes three entries, "a||b"
            // keeps an empty middle entry, and trailing empty entries are dropped.
            String[] orderInfo = purchaseInfo.split("\\|");
            GooglePayManager.getInstance().checkPurchaseInfo(context, Arrays.asList(orderInfo), callback);
        } catch (Exception e) {
            // Any exception from the split or from the manager call is reported once as code 1.
            if (callback != null) {
                callback.onCallback(1, "解析错误", new ThirdPartyResult());
            }
        }
    }

    public void setOrderUrl(String orderUrl) {
        GooglePayManager.getInstance().setOrderUrl(orderUrl);
    }

    public void setPromoUrl(String promoUrl) {
        GooglePayManager.getInstance().setPromoUrl(promoUrl);
    }

    public void pay(Context context, GoogleProduct product, Callback callback) {
        GooglePayManager.getInstance().pay(context, product, callback);
    }

    public void setEnterGame(boolean enterGame) {
        GooglePayManager.getInstance().setEnterGame(enterGame);
    }

    /**
     * The manager acts on this only after setEnterGame(true) has been called.
     */
    public void checkOrder(Context context) {
        GooglePayManager.getInstance().checkOrder(context);
    }

    public void setClientKey(String clientKey) {
        GooglePayManager.getInstance().setClientKey(clientKey);
    }

    public void setUid(String uid) {
        GooglePayManager.getInstance().setUid(uid);
    }

    public void setServerId(String serverId) {
        GooglePayManager.getInstance().setServerId(serverId);
    }

    public void setAccessToken(String accessToken) {
        GooglePayManager.getInstance().setAccessToken(accessToken);
    }

    public void setCommonParams(Map<String, String> commonParams) {
        GooglePayManager.getInstance().setCommonParams(commonParams);
    }

    public void release() {
        GooglePayManager.getInstance().release();
    }

}
