// Stand-in for the Samsung store plugin's application class (haiwai_samsung, outside code); the app only
// probes that it exists.
package com.lanvelor.fnsdk.tool.haiwai_samsung;

public class FNSamsungApplication {
}
