// Stand-in for the game SDK's Huawei store plugin settings (com.lanvelor.fnsdk.tool.haiwai_huawei,
// outside code): its presence tells FNThirdSdkFactory that the plugin is installed. The stand-in
// plugin signs in only; it takes no payments.
package com.lanvelor.fnsdk.tool.haiwai_huawei;

public class FNToolConfig {
    public static boolean supportPay = false;
}
