/*
 * Listener used by initDeviceInfo that copies each uid reported by the fetch thread into the
 * static AppInfo.defaultUid.
 */
package com.welvaren.base.plugin.base.init.appinfo;

class DefaultUidCallback implements AppInfo.OnFinishListener {

    private final AppInfo appInfo;

    DefaultUidCallback(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void onFinish(String uid) {
        AppInfo.defaultUid = uid;
    }
}
