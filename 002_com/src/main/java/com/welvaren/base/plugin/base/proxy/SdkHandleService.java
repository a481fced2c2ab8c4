/*
 * Handles commands sent to the SDK service. onStartCommand checks the "base" source marker that
 * ServiceProxy.newServiceIntent sets, then reads the action extra. It logs for "start" and the
 * exit-log action, and stops the service for "stop" and "stop_older". Other actions are ignored.
 * onBind returns null, so binding yields no interface. onDestroy kills the current process.
 * stopAfterDelay stops at once for a delay of zero or less; otherwise it schedules a StopSelfTask
 * on a new Timer.
 */
package com.welvaren.base.plugin.base.proxy;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.base.plugin.base.Version;
import com.welvaren.utils.Ut;

import java.util.Timer;

public class SdkHandleService extends ServiceProxy {
    private static final String tag = SdkHandleService.class.getSimpleName();

    private ServiceProxy delegate = null;
    /**
     * Holds the same Service as the base class; stopSelf reaches it through getService instead.
     */
    private Service service2 = null;

    public SdkHandleService(Service service) {
        super(service);
        this.service2 = service;
        Ut.logBaseI(tag, Version.getPlatSdkVersion() + ", SdkHandleService()");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Ut.logBaseI(tag, Version.getPlatSdkVersion() + ", onCreate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    @SuppressLint({"NewApi"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        Ut.logBaseI(tag, Version.getPlatSdkVersion() + ", onStartCommand, intent = " + intent);
        // A null intent is only logged; the method still returns 0.
        if (intent != null) {
            String source = intent.getStringExtra("_ssjj_from_");
            if (!"base".equalsIgnoreCase(source)) {
                Ut.logBaseI(tag, "not base");
            } else {
                String action = intent.getStringExtra("_ssjj_action_");
                if ("start".equalsIgnoreCase(action)) {
                    Ut.logBaseI(tag, Version.getPlatSdkVersion() + ", action start");
                } else if ("stop".equalsIgnoreCase(action)) {
                    // Both stop actions pass 0, so the service stops synchronously without
                    // starting a Timer.
                    stopAfterDelay(0);
                } else if ("stop_older".equalsIgnoreCase(action)) {
                    stopAfterDelay(0);
                } else if ("action_send_exit_success_log".equalsIgnoreCase(action)) {
                    Ut.logBaseI(tag, "exitSuccessLog");
                }
            }
        }
        return 0;
    }

    private void stopAfterDelay(int timeMillis) {
        if (timeMillis > 0) {
            // Each call starts its own Timer thread, and the task calls stopSelf when the delay
            // ends.
            new Timer().schedule(new StopSelfTask(this), timeMillis);
        } else {
            stopSelf();
        }
    }

    /**
     * Called directly for immediate stops, and by StopSelfTask on the Timer's thread.
     */
    public void stopSelf() {
        Ut.logBaseI(tag, Version.getPlatSdkVersion() + ", stop self");
        getService().stopSelf();
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onDestroy() {
        Ut.logBaseI(tag, Version.getPlatSdkVersion() + ", onDestroy");
        // the service runs in its own process, which is ended with it
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
