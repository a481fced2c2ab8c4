package com.welvaren.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.base.plugin.base.proxy.SdkHandleService;

/**
 * The SDK's host service (ServiceProxy.newServiceIntent targets it): its work is done by a
 * SdkHandleService, which gets every lifecycle call.
 */
public class SdkService extends Service {

    private SdkHandleService handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new SdkHandleService(this);
        handler.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handler.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return handler.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return handler.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        handler.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return handler.onUnbind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handler.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        handler.onDestroy();
        super.onDestroy();
    }
}
