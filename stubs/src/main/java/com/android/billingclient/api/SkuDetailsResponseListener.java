// Stand-in for Google Play Billing's SkuDetailsResponseListener (com.android.billingclient:billing); only the members this project calls.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
