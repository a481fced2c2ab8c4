/*
 * Background thread started by AppInfo.fetchAdvertisingId that resolves the device uid. It tries,
 * in order, the encrypted preferences entry, the encrypted file name on external storage, the
 * advertising id and the AppsFlyer uid, and stops at the first non-empty one. Each hit goes
 * through AppInfo.onUidResolved, which stores the uid and calls the listener.
 */
package com.welvaren.base.plugin.base.init.appinfo;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.utils.Ut;

class UidFetchThread extends Thread {

    private final AppInfo appInfo;
    private final Context context;
    private final AppInfo.OnFinishListener callback;

    UidFetchThread(AppInfo appInfo, String name, Context context, AppInfo.OnFinishListener callback) {
        super(name);
        this.appInfo = appInfo;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String sp_u = appInfo.readCachedUid(context);
        if (!Ut.isStringEmpty(sp_u)) {
            Ut.logBaseI("AppInfo", "Get u from sp:" + sp_u);
            appInfo.onUidResolved(context, sp_u, callback);
            return;
        }
        final String sd_u = appInfo.readUidFromFile(context);
        if (!Ut.isStringEmpty(sd_u)) {
            Ut.logBaseI("AppInfo", "Get u from sd:" + sd_u );
            appInfo.onUidResolved(context, sd_u, callback);
            return;
        }
        try {
            // Blocking advertising-id query, which is why this runs off the main thread; a failure
            // leaves advertisingId unchanged.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appInfo.appContext);
            appInfo.advertisingId = adInfo.getId();
        } catch (Exception e) {
            Ut.logBaseE("AppInfo", "Get gaid fail: " + e.getMessage());
        }
        // With logging on, a debug value may replace the fetched advertising id.
        if(Ut.isOpenLog()) {
            appInfo.advertisingId = Ut.getDebugDataValue("gaid", appInfo.advertisingId);
            Ut.logBaseI("AppInfo", "get test gaid: " + appInfo.advertisingId);
        }
        final String gaid = appInfo.advertisingId;
        // Rejects an id made only of zeros and dashes, e.g. "0000-00" strips to "" and is skipped.
        if (!Ut.isStringEmpty(gaid)
                && !Ut.isStringEmpty(gaid.replace("0", "")
                .replace("-", ""))) {
            Ut.logBaseI("AppInfo", "Get u from gaid:" + gaid );
            appInfo.onUidResolved(context, gaid, callback);
            return;
        }
        final String af_uid = appInfo.afUid;
        if (!Ut.isStringEmpty(af_uid)) {
            Ut.logBaseI("AppInfo","Get u from af" + af_uid);
            appInfo.onUidResolved(context, af_uid, callback);
            return;
        }
        // With no listener nothing is reported and the AppsFlyer customer id is not set.
        if (null != callback) {
            AppsFlyerEntry.getInstance().setCustomerUserId("0000000000000");
            Ut.logBaseI("AppInfo", "Get no u");
            callback.onFinish("0000000000000");
        }
    }
}
