package com.lanvelor.fnsdk.core.log2;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * Second analytics channel of the game SDK. It has no server in this tree, so each event goes to
 * the SDK log.
 */
public class FNLog2Manager {
    private static final FNLog2Manager sInstance = new FNLog2Manager();

    public static FNLog2Manager getInstance() {
        return sInstance;
    }

    public void logCustomEventAdv(String type, SsjjFNParams params) {
        LogUtil.i("log2 custom event " + type + " (device " + FNInfo.getDeviceId() + "): " + (params == null ? "{}" : params.toJson()));
    }

    public void logGameEvent(String eventKey, String name) {
        LogUtil.i("log2 game event " + eventKey + " (device " + FNInfo.getDeviceId() + "): " + name);
    }
}
