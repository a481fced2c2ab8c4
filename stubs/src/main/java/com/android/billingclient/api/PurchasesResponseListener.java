// Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient:billing); only the members this project calls.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
