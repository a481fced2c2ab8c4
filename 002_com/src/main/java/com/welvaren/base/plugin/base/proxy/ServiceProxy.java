/*
 * Base for objects that stand in for an Android Service, holding the host Service. Lifecycle
 * methods do nothing: onStartCommand returns 0, onBind returns null and onUnbind returns false.
 * The static helpers build an intent aimed at SdkService in a given package. It carries the "base"
 * source marker, the caller's package, the platform SDK version and, when not blank, an action.
 */
package com.welvaren.base.plugin.base.proxy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.base.plugin.base.Version;
import com.welvaren.sdk.SdkService;

public abstract class ServiceProxy {
    private static final String tag = ActivityProxy.class.getSimpleName();

    private Service service = null;

    public ServiceProxy(Service service) {
        this.service = service;
    }

    public static void stopServiceIntent(Context context) {
        context.stopService(newServiceIntent(context, "stop"));
    }

    public static void startServiceIntent(Context context, String action) {
        context.startService(newServiceIntent(context, action));
    }

    public static Intent newServiceIntent(Context context, String action) {
        // Targets the caller's own package.
        return newServiceIntent(context, context.getPackageName(), action);
    }

    public static Intent newServiceIntent(Context context, String packageName, String action) {
        Intent intent = new Intent();

        intent.setPackage(packageName);
        // The target package may differ from the caller's; the caller's own package is recorded
        // separately in the next extras.
        intent.setClassName(packageName, SdkService.class.getName());
        intent.putExtra("_ssjj_from_", "base");
        intent.putExtra("_ssjj_from_package_", context.getPackageName());
        intent.putExtra("_ssjj_version_", Version.getPlatSdkVersion());
        // A null, empty or whitespace-only action is left out; for example "  " trims to length 0.
        // Otherwise the action is stored untrimmed.
        if ((action != null) && (action.trim().length() > 0)) {
            intent.putExtra("_ssjj_action_", action);
        }
        return intent;
    }

    protected Service getService() {
        return this.service;
    }

    public void onCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart(Intent intent, int startId) {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onRebind(Intent intent) {
    }

    public boolean onUnbind(Intent intent) {
        return false;
    }

    public void onDestroy() {
    }
}
