// Stand-in for the game SDK's Huawei store plugin settings (haiwai_huawei, outside code): whether the
// plugin takes pay calls, read by FNThirdSdkFactory by reflection; set at init from the setting
// com.lanvelor.fnsdk.haiwai_huawei.supportPay (off when absent).
package com.lanvelor.fnsdk.tool.haiwai_huawei;

public class FNToolConfig {
    public static boolean supportPay;
}
