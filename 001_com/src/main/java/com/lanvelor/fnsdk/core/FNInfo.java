package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.core.log2.ChannelEnv;
import com.lanvelor.fnsdk.platform.FNPlatInternalMgr;

/**
 * Runtime information of the game SDK.
 */
public class FNInfo {
    private static String sDeviceId = "";

    /**
     * Takes the values the platform SDK left in ChannelEnv (called by reflection after it writes them).
     */
    public static void refreshInfoData() {
        sDeviceId = ChannelEnv.hwDeviceId == null ? "" : ChannelEnv.hwDeviceId;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /**
     * The game SDK's channel id, from the setting "SYChannel" ("" when it is not set).
     */
    public static String getSYChannel() {
        return FNPlatInternalMgr.getStringFnConfig("SYChannel");
    }
}
