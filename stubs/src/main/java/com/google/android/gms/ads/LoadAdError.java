// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads); only the members this project calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }
}
