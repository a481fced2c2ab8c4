// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (play-services-ads); only the members this project calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
