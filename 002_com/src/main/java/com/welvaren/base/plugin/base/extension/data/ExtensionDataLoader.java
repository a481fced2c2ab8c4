package com.welvaren.base.plugin.base.extension.data;

import android.content.Context;
import android.os.Build;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.concurrent.CountDownLatch;

/**
 * 负责获取SDK数据（系统版本、gaid、afuid、firebase）的类
 */
public class ExtensionDataLoader {

    private static volatile ExtensionDataLoader instance;

    /**
     * Cached on the singleton across calls; an empty string means not fetched yet.
     */
    String osVersion = "";
    String advertisingId = "";
    String afuid = "";
    String firebaseToken = "";
    String appInstanceId = "";

    /**
     * The double-checked locking relies on instance being volatile.
     */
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

    public void fetchDid(final Context context, final SsjjHaiWaiListener listener) {
        AppInfo.getInstance().fetchAdvertisingId(context, new SdkInfoManager$1(this, context, listener));
    }

    /**
     * synchronized covers only the setup; the work runs on a new thread, so this returns before
     * listener is called.
     */
    public synchronized void collectSdkData(final Context context, final SsjjHaiWaiParams params, final SsjjHaiWaiListener listener) {
        if (Ut.isStringEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }

        //是否需要拿firebase
        String data = params.get("hw_param_extra_data_type");
        // Matches "firebase" in any case, e.g. "FireBase"; null or any other value gives a latch
        // count of 1.
        final boolean getFirebaseInfo = !Ut.isStringEmpty(data) && "firebase".equalsIgnoreCase(data);

        //需要等待的数据个数：gaid/afuid为1个，需要firebase时再加1个
        final CountDownLatch latch = new CountDownLatch(getFirebaseInfo ? 2 : 1);

        new Thread(new SdkInfoManager$2(this, context, latch, getFirebaseInfo, listener)).start();
    }

}
