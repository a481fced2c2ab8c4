// Stand-in for Google Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing); only the members this project calls.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
