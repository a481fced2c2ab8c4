// Stand-in for the Naver game lounge SDK (NNGLink). There is no lounge to open: startHome prints
// the lounge it would open, and fails when initModule was not called first.
package com.navercorp.nng.android.sdk;

import android.app.Activity;

public class NNGLink {
    private static String loungeId;

    public static void initModule(Activity activity, String lounge, String clientId, String clientSecret) {
        loungeId = lounge;
    }

    public static void startHome(Activity activity) {
        if (loungeId == null) {
            throw new IllegalStateException("NNGLink.initModule was not called");
        }
        System.out.println("[Naver stand-in] open lounge " + loungeId);
    }
}
