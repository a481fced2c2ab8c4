// Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads); only the members this project calls.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "stand-in";
    }

    @Override
    public String toString() {
        return "{ Adapter: stand-in }";
    }
}
