// Stand-in for the game SDK's Huawei store plugin settings (com.lanvelor.fnsdk.tool.haiwai_huawei,
// outside code): its presence tells FNThirdSdkFactory that the plugin is installed. supportPay is
// read by FNThirdSdkFactory by reflection; the plugin's pay part (FNToolAdapter) sets it at init
// from the setting com.lanvelor.fnsdk.haiwai_huawei.supportPay (off when absent).
package com.lanvelor.fnsdk.tool.haiwai_huawei;

public class FNToolConfig {
    public static boolean supportPay = false;
}
