// Stand-in for the game SDK's Samsung store plugin settings (haiwai_samsung, outside code): whether the
// plugin takes pay calls, read by FNThirdSdkFactory by reflection; set at init from the setting
// com.lanvelor.fnsdk.haiwai_samsung.supportPay (off when absent).
package com.lanvelor.fnsdk.tool.haiwai_samsung;

public class FNToolConfig {
    public static boolean supportPay;
}
