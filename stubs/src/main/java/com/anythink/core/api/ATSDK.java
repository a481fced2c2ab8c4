// Stand-in for the AnyThink (TopOn) ad SDK's ATSDK; only the members this project calls.
// No ad network is reached: after init with an app id, ads load at once; before it they fail.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static String appId;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void init(Context context, String id, String appKey) {
        appId = id;
    }

    public static void integrationChecking(Context context) {
    }

    public static boolean isCnSDK() {
        return false;
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("{\"android_id\":\"stand-in\"}");
    }

    /** Whether init was called with an app id (used by the ad stand-ins). */
    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }
}
