// Stand-in for the game SDK's ONE store store plugin settings (haiwai_onestore, outside code): whether the
// plugin takes pay calls, read by FNThirdSdkFactory by reflection; set at init from the setting
// com.lanvelor.fnsdk.haiwai_onestore.supportPay (off when absent).
package com.lanvelor.fnsdk.tool.haiwai_onestore;

public class FNToolConfig {
    public static boolean supportPay;
}
