// Stand-in for the Huawei store plugin's application class (haiwai_huawei, outside code); the app only
// probes that it exists.
package com.lanvelor.fnsdk.tool.haiwai_huawei;

public class FNHWHuaweiApplication {
}
