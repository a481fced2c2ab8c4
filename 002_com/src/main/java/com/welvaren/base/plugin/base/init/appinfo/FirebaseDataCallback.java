/*
 * Callback for initDeviceInfo's Firebase data request that, only when the code is 0, stores the
 * "appInstanceId" value into AppInfo, which the builders send as insid.
 */
package com.welvaren.base.plugin.base.init.appinfo;

import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;

class FirebaseDataCallback implements Callback {

    private final AppInfo appInfo;

    FirebaseDataCallback(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void onCallback(int code, String msg, ThirdPartyResult ketValueData) {
        if (code == 0) {
            appInfo.appInstanceId = ketValueData.getValue("appInstanceId");
        }
    }
}
