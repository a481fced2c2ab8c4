/*
 * Gathers the OS version, advertising ID, AppsFlyer UID and, on request, a Firebase token and app
 * instance ID, and caches them in one shared instance so later requests skip lookups already done.
 * collectSdkData starts a worker thread that launches only the missing lookups. Each lookup counts
 * down a CountDownLatch from its callback, or at once if launching it throws. The worker waits up
 * to three seconds and then reports whatever the fields hold. fetchDid can also be called alone;
 * it refreshes the gaid and afuid fields before reporting the device ID.
 */
package com.welvaren.base.plugin.base.extension.data;

import android.content.Context;
import android.os.Build;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 负责获取SDK数据（系统版本、gaid、afuid、firebase）的类
 */
public class ExtensionDataLoader {

    /**
     * Created lazily by getInstance; volatile so its double-checked locking hands other threads a
     * fully built instance.
     */
    private static volatile ExtensionDataLoader instance;

    /**
     * These cached values are shared by both fetch paths. An empty string means not fetched yet,
     * and the worker starts a lookup only for a group whose fields are empty.
     */
    String osVersion = "";
    String advertisingId = "";
    String afuid = "";
    String firebaseToken = "";
    String appInstanceId = "";

    public static ExtensionDataLoader getInstance() {
        if (instance == null) {
            synchronized (ExtensionDataLoader.class) {
                if (instance == null) {
                    instance = new ExtensionDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * DidFetchListener refreshes the cached gaid and afuid, then reports code 0 with a did, or
     * code 1 with empty params when no did came back.
     */
    public void fetchDid(final Context context, final SsjjHaiWaiListener listener) {
        AppInfo.getInstance().fetchAdvertisingId(context, new DidFetchListener(this, context, listener));
    }

    /**
     * Only this setup is serialized; the result reaches listener later from the worker thread,
     * never from this call.
     */
    public synchronized void collectSdkData(final Context context, final SsjjHaiWaiParams params, final SsjjHaiWaiListener listener) {
        if (Ut.isStringEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }

        //是否需要拿firebase
        String data = params.get("hw_param_extra_data_type");
        // Firebase values are fetched only when this param equals firebase, ignoring case; any
        // other or missing value skips them.
        final boolean getFirebaseInfo = !Ut.isStringEmpty(data) && "firebase".equalsIgnoreCase(data);

        //需要等待的数据个数：gaid/afuid为1个，需要firebase时再加1个
        final CountDownLatch latch = new CountDownLatch(getFirebaseInfo ? 2 : 1);

        // The latch starts at 1 for the gaid/afuid group, or 2 when Firebase is wanted, and each
        // group counts it down when done.
        new Thread(new SdkDataWorker(this, context, latch, getFirebaseInfo, listener)).start();
    }

    /**
     * Reads gaid and afuid back on every finish, even a failed one, so the loader's fields refresh
     * either way; only the reported code depends on the did.
     */
    static final class DidFetchListener implements AppInfo.OnFinishListener {

        final ExtensionDataLoader loader;
        final Context context;
        final SsjjHaiWaiListener listener;

        DidFetchListener(final ExtensionDataLoader loader, final Context context, final SsjjHaiWaiListener listener) {
            this.loader = loader;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onFinish(String didFromAdvertising) {
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            loader.advertisingId = AppInfo.getInstance().getAdvertisingId();
            loader.afuid = AppsFlyerEntry.getInstance().getAfUid(context);
            params.add("gaid", loader.advertisingId);
            params.add("afuid", loader.afuid);
            params.add("sdkVersion", Version.getPlatSdkVersion());
            params.add("spec_lang", LanguageBase.getCurrentSpecLang());

            if (!Ut.isStringEmpty(didFromAdvertising)) {
                params.add("did", didFromAdvertising);
                if (listener != null)
                    listener.onCallback(0, "获取成功", params);
            } else {
                if (listener != null) {
                    listener.onCallback(1, "获取失败", new SsjjHaiWaiParams());
                }
            }
        }
    }

    static final class SdkDataWorker implements Runnable {

        final ExtensionDataLoader loader;
        final Context context;
        final CountDownLatch latch;
        final boolean getFirebaseInfo;
        final SsjjHaiWaiListener listener;

        SdkDataWorker(final ExtensionDataLoader loader, final Context context, final CountDownLatch latch, final boolean getFirebaseInfo, final SsjjHaiWaiListener listener) {
            this.loader = loader;
            this.context = context;
            this.latch = latch;
            this.getFirebaseInfo = getFirebaseInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            //1，拿gaid和afuid
            if (Ut.isStringEmpty(loader.advertisingId) || Ut.isStringEmpty(loader.afuid)) {
                // If fetchDid throws, DidCountDownListener will never run, so the catch counts
                // down in its place and the wait does not run to the timeout.
                try {
                    Ut.logBaseI("SdkInfoManager", "gaid或afuid为空，尝试获取");
                    loader.fetchDid(context, new DidCountDownListener(this));
                } catch (Exception e) {
                    //get结果无论如何，需要关闭锁
                    latch.countDown();
                    Ut.logBaseException("SdkInfoManager", e);
                }
            } else {
                Ut.logBaseI("SdkInfoManager", "gaid和afuid不为空，直接返回");
                //不用查，直接返回就行了
                latch.countDown();
            }

            //2，拿firebase
            if (getFirebaseInfo) {
                Ut.logBaseI("SdkInfoManager", "获取firebase数据");
                if (Ut.isStringEmpty(loader.firebaseToken) || Ut.isStringEmpty(loader.appInstanceId)) {
                    try {
                        Ut.logBaseI("SdkInfoManager", "firebaseToken或appInstanceId为空，尝试获取");
                        GoogleEntry.getInstance().getFirebaseData(new FirebaseDataCallback(this));
                    } catch (Exception e) {
                        //get结果无论如何，需要关闭锁
                        latch.countDown();
                        Ut.logBaseException("SdkInfoManager", e);
                    }
                } else {
                    Ut.logBaseI("SdkInfoManager", "firebaseToken和appInstanceId不为空，直接返回");
                    //不用查，直接返回就行了
                    latch.countDown();
                }
            } else {
                Ut.logBaseI("SdkInfoManager", "不需要获取firebase数据");
            }

            //3，最多等待3秒
            try {
                // Returns once every group has counted down or after 3 seconds, whichever comes
                // first. A lookup that finishes later still updates the cache but is missing from
                // this report, and an interrupt is only logged.
                latch.await(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                Ut.logBaseException("SdkInfoManager", e);
            }

            //4，打包给回调
            if (listener != null) {
                Ut.logBaseI("SdkInfoManager", "get sdk data successful");
                // Always code 0, even after a timeout or a failed lookup, so fields never filled
                // go out as empty strings.
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add("hw_param_osVersion", loader.osVersion);
                params.add("hw_param_advertisingId", loader.advertisingId);
                params.add("hw_param_afuid", loader.afuid);
                params.add("hw_param_firebaseToken", loader.firebaseToken);
                params.add("hw_param_appInstanceId", loader.appInstanceId);
                listener.onCallback(0, "successful", params);
            }
        }
    }

    /**
     * Ignores code and params, because DidFetchListener updates the fields before calling this, so
     * the worker reads fresh values after the countdown.
     */
    static final class DidCountDownListener implements SsjjHaiWaiListener {

        final SdkDataWorker worker;

        DidCountDownListener(final SdkDataWorker worker) {
            this.worker = worker;
        }

        @Override
        public void onCallback(int code, String message, SsjjHaiWaiParams params) {
            //无论get结果如何，需要关闭锁
            worker.latch.countDown();
        }
    }

    static final class FirebaseDataCallback implements Callback {

        final SdkDataWorker worker;

        FirebaseDataCallback(final SdkDataWorker worker) {
            this.worker = worker;
        }

        @Override
        public void onCallback(int code, String message, ThirdPartyResult params) {
            // On failure the Firebase fields keep their old empty values, so the next
            // collectSdkData call tries again.
            if (code == 0) {
                worker.loader.firebaseToken = params.get("firebaseToken");
                worker.loader.appInstanceId = params.get("appInstanceId");
            }
            //无论get结果如何，需要关闭锁
            worker.latch.countDown();
        }
    }

}
