package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNPlatInternalMgr;

/**
 * Runtime information of the game SDK.
 */
public class FNInfo {
    /**
     * The game SDK's channel id, from the setting "SYChannel" ("" when it is not set).
     */
    public static String getSYChannel() {
        return FNPlatInternalMgr.getStringFnConfig("SYChannel");
    }
}
