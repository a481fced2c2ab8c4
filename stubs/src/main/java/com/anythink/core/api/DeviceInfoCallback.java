// Stand-in for the AnyThink (TopOn) ad SDK's DeviceInfoCallback; only the members this project calls.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
