// Stand-in for the game SDK's Huawei store plugin application class (outside code): HuaWeiEntry
// looks for it to know that the Huawei SDK is in the app.
package com.lanvelor.fnsdk.tool.haiwai_huawei;

public class FNHWHuaweiApplication {
}
