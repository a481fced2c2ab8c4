// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing); only the members this project calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
