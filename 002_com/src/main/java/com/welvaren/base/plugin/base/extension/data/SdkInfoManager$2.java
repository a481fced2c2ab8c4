package com.welvaren.base.plugin.base.extension.data;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Worker started by collectSdkData. Each step below counts the latch down exactly once, on every
 * path, then the thread waits and reports whatever the loader holds.
 */
final class SdkInfoManager$2 implements Runnable {

    final ExtensionDataLoader manager;
    final Context val$context;
    final CountDownLatch val$latch;
    final boolean val$getFirebaseInfo;
    final SsjjHaiWaiListener val$listener;

    SdkInfoManager$2(final ExtensionDataLoader sdkInfoManager, final Context val$context, final CountDownLatch val$latch, final boolean val$getFirebaseInfo, final SsjjHaiWaiListener val$listener) {
        this.manager = sdkInfoManager;
        this.val$context = val$context;
        this.val$latch = val$latch;
        this.val$getFirebaseInfo = val$getFirebaseInfo;
        this.val$listener = val$listener;
    }

    @Override
    public void run() {
        //1，拿gaid和afuid
        if (Ut.isStringEmpty(manager.advertisingId) || Ut.isStringEmpty(manager.afuid)) {
            try {
                Ut.logBaseI("SdkInfoManager", "gaid或afuid为空，尝试获取");
                // If fetchDid throws, its callback never runs, so the catch does the countDown
                // instead.
                manager.fetchDid(val$context, new SdkInfoManager$2$1(this));
            } catch (Exception e) {
                //get结果无论如何，需要关闭锁
                val$latch.countDown();
                Ut.logBaseException("SdkInfoManager", e);
            }
        } else {
            Ut.logBaseI("SdkInfoManager", "gaid和afuid不为空，直接返回");
            //不用查，直接返回就行了
            val$latch.countDown();
        }

        //2，拿firebase
        if (val$getFirebaseInfo) {
            Ut.logBaseI("SdkInfoManager", "获取firebase数据");
            if (Ut.isStringEmpty(manager.firebaseToken) || Ut.isStringEmpty(manager.appInstanceId)) {
                try {
                    Ut.logBaseI("SdkInfoManager", "firebaseToken或appInstanceId为空，尝试获取");
                    GoogleEntry.getInstance().getFirebaseData(new SdkInfoManager$2$2(this));
                } catch (Exception e) {
                    //get结果无论如何，需要关闭锁
                    val$latch.countDown();
                    Ut.logBaseException("SdkInfoManager", e);
                }
            } else {
                Ut.logBaseI("SdkInfoManager", "firebaseToken和appInstanceId不为空，直接返回");
                //不用查，直接返回就行了
                val$latch.countDown();
            }
        } else {
            Ut.logBaseI("SdkInfoManager", "不需要获取firebase数据");
        }

        //3，最多等待3秒
        try {
            // await returns false on timeout and that result is not checked, so reporting goes on
            // after 3 seconds with whatever has arrived.
            val$latch.await(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            Ut.logBaseException("SdkInfoManager", e);
        }

        //4，打包给回调
        if (val$listener != null) {
            Ut.logBaseI("SdkInfoManager", "get sdk data successful");
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("hw_param_osVersion", manager.osVersion);
            params.add("hw_param_advertisingId", manager.advertisingId);
            params.add("hw_param_afuid", manager.afuid);
            params.add("hw_param_firebaseToken", manager.firebaseToken);
            params.add("hw_param_appInstanceId", manager.appInstanceId);
            val$listener.onCallback(0, "successful", params);
        }
    }
}
