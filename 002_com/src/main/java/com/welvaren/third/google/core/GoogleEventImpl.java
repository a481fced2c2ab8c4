/*
 * Wraps Firebase for three jobs: logging analytics events, firing prediction events from Remote
 * Config, and collecting the messaging token and app instance id. init must run first, because
 * analytics stays null until then and both logEvent and logPurchaseEvent quietly do nothing
 * without it. getFirebaseData starts two asynchronous Task lookups on a new thread and waits up to
 * three seconds on a shared latch. It then reports the static token and id fields to the listener.
 * initFireBasePredict fetches and activates Remote Config, and PredictListener logs a
 * "<key>_result" event for every key whose value reads as true.
 */
package com.welvaren.third.google.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.base.interfaces.IEvent;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleEventImpl implements IEvent {

    private static String placeholder = "";

    /**
     * Set only by init; every analytics path checks it or runs inside a try block.
     */
    FirebaseAnalytics analytics;

    /**
     * Static, so the values persist across calls and instances; a lookup that fails leaves the
     * previous value, or the empty string if none was ever fetched.
     */
    static String firebaseToken = "";
    static String appInstanceId = "";

    /**
     * A field rather than a local so that the anonymous listeners can reach it; each
     * getFirebaseData call replaces it with a new two-count latch.
     */
    CountDownLatch fetchLatch;

    @Override
    @SuppressLint("MissingPermission")
    public boolean init(Context context, ThirdPartyResult param, Callback listener) {
        analytics = FirebaseAnalytics.getInstance(context);
        return true;
    }

    @Override
    public boolean hasLib() {
        // The class lookup only probes for the library; GoogleEntry uses the answer to gate every
        // event call.
        try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonException(e);
            return false;
        }
    }

    @Override
    public void logPurchaseEvent(Context context, String priceText, String originPriceText) {
        Ut.logCommonI("GoogleEventImpl", "进行Firebase充值打点...");
        if (analytics != null) {
            try {
                ThirdPartyResult param = new ThirdPartyResult();
                // Throws on non-numeric text, and the catch below then drops the whole event; for
                // example "9.99" logs value 9.99, while "$9.99" logs nothing.
                param.put("value", Double.parseDouble(priceText));
                param.put("currency", AppsFlyerEntry.getInstance().getAppsflyerCurrencyCode());
                param.put("price", Double.parseDouble(priceText));
                // Goes through logEvent, so the event name is sanitised as well, though "Purchase"
                // passes through unchanged.
                logEvent(context, "Purchase", param);
            } catch (Exception e) {
                Ut.logCommonException(e);
            }
        }
    }

    @Override
    public void logEvent(Context context, String eventName, ThirdPartyResult param) {
        // A null name is dropped before the analytics check, so sanitizeEventName never sees null
        // from here.
        if (eventName == null) return;
        if (analytics != null) {
            // For example, "level_up-done" becomes "levelupdone" and "first pay" becomes
            // "firstpay".
            eventName = sanitizeEventName(eventName);
            Bundle bundleParams = toBundle(param);
            analytics.logEvent(eventName, bundleParams);
            Ut.logCommonI("GoogleEventImpl", "Firebase 事件名称：" + eventName);
        }
    }

    /**
     * Always reports false; no function name is handled.
     */
    public boolean invoke(String func, ThirdPartyResult param, Callback listener) {
        return false;
    }

    public void initFireBasePredict(Activity context) {
        try {
            // Throws ClassNotFoundException when Remote Config is absent; the generic catch treats
            // that as an ordinary init failure.
            Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            Ut.logCommonI("GoogleEventImpl", "初始化google预测");
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings
                    .Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            // An Activity-scoped listener is removed when the Activity stops, so a fetch that
            // finishes after that fires no prediction events.
            remoteConfig.fetchAndActivate().addOnCompleteListener(context, new PredictListener(remoteConfig));
            // Logged as soon as the fetch starts, not when it finishes; the real outcome is
            // handled in PredictListener.
            Ut.logCommonI("GoogleEventImpl", "初始化remote config 成功");
        } catch (Exception e) {
            Ut.logCommonE("GoogleEventImpl", "初始化remote config 失败");
            Ut.logCommonException(e);
        }
    }

    public void getFirebaseData(final Callback listener) {
        // one count for the messaging token, one for the app instance id
        fetchLatch = new CountDownLatch(2);
        // Makes sure the listener is called at most once, whether the cancel handler or the final
        // report gets there first.
        final AtomicBoolean reported = new AtomicBoolean(false);
        // Runs on its own thread because the latch wait below blocks for up to three seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    try {
                        FirebaseMessaging.getInstance()
                                .getToken()
                                .addOnCanceledListener(new OnCanceledListener() {
                                    @Override
                                    public void onCanceled() {
                                        Ut.logCommonI("GoogleEventImpl", "fireBase token cancel");
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Ut.logCommonException("GoogleEventImpl", e);
                                    }
                                })
                                .addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        if (task.isSuccessful()) {
                                            firebaseToken = task.getResult();
                                            Ut.logCommonI("GoogleEventImpl", "fireBase token " + firebaseToken);
                                        }
                                        // A completion listener fires on success, failure and
                                        // cancellation alike, so this countdown happens whatever
                                        // the Task's outcome.
                                        fetchLatch.countDown();
                                    }
                                });
                    } catch (Exception e) {
                        // If starting the lookup throws, the count is released here so the wait
                        // does not run its full three seconds for a Task that never began.
                        fetchLatch.countDown();
                        Ut.logCommonException("GoogleEventImpl", e);
                    }
                    try {
                        // Throws if init was never called, because analytics is still null; the
                        // catch releases the count.
                        analytics.getAppInstanceId()
                                .addOnCanceledListener(new OnCanceledListener() {
                                    @Override
                                    public void onCanceled() {
                                        // Claims the reported flag with code 1 and a null result,
                                        // so the success report after the wait is skipped.
                                        if (listener != null && reported.compareAndSet(false, true)) {
                                            listener.onCallback(1, "get firebase data cancel", null);
                                        }
                                        Ut.logCommonI("GoogleEventImpl", "get firebase data cancel");
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Ut.logCommonException("GoogleEventImpl", e);
                                    }
                                })
                                .addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        if (task.isSuccessful()) {
                                            appInstanceId = task.getResult();
                                            Ut.logCommonI("GoogleEventImpl", "fireBase appId=" + appInstanceId);
                                        }
                                        fetchLatch.countDown();
                                    }
                                });
                    } catch (Exception e) {
                        fetchLatch.countDown();
                        Ut.logCommonException("GoogleEventImpl", e);
                    }
                    // waits at most 3 seconds, then reports whatever has been collected
                    try {
                        // The return value is ignored; on timeout the report still goes out with
                        // whatever the static fields hold at that moment.
                        fetchLatch.await(3, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        Ut.logCommonException("GoogleEventImpl", e);
                    }
                    if (listener != null && reported.compareAndSet(false, true)) {
                        Ut.logCommonI("GoogleEventImpl", "get firebase data successful");
                        ThirdPartyResult param = new ThirdPartyResult();
                        param.put("appInstanceId", appInstanceId);
                        param.put("firebaseAppId", appInstanceId);
                        param.put("firebaseToken", firebaseToken);
                        listener.onCallback(0, "successful", param);
                    }
                }
            }
        }).start();
    }

    // removes underscores, hyphens and whitespace from the event name
    private static String sanitizeEventName(String eventName) {
        if (eventName != null) {
            Pattern p = Pattern.compile("_|-|\\s*|\t|\r|\n");
            Matcher m = p.matcher(eventName);
            return m.replaceAll("");
        }
        return "";
    }

    /**
     * Reads the string map first and the object map second, so an object entry overwrites a string
     * entry with the same key. Only String, Double, Float and Boolean object values are copied, so
     * an Integer, for example, is dropped. If an exception occurs, the partly filled bundle is
     * returned.
     */
    private Bundle toBundle(ThirdPartyResult param) {
        Bundle bundleParams = new Bundle();
        if (param != null) {
            try {
                for (Map.Entry<String, String> entry : param.getStringMap().entrySet()) {
                    if (entry.getValue() != null) {
                        bundleParams.putString(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                for (Map.Entry<String, Object> entry : param.getObjectMap().entrySet()) {
                    if (entry.getValue() != null) {
                        if (entry.getValue() instanceof String) {
                            bundleParams.putString(entry.getKey(), (String) entry.getValue());
                        }
                        if (entry.getValue() instanceof Double) {
                            bundleParams.putDouble(entry.getKey(), (Double) entry.getValue());
                        }
                        if (entry.getValue() instanceof Float) {
                            // A Float is widened and stored as a double, so readers always find
                            // numeric values with getDouble.
                            bundleParams.putDouble(entry.getKey(), (Float) entry.getValue());
                        }
                        if (entry.getValue() instanceof Boolean) {
                            bundleParams.putBoolean(entry.getKey(), (Boolean) entry.getValue());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return bundleParams;
    }

    /**
     * Non-static, so it reads the outer class's analytics field at the moment the fetch completes.
     */
    private class PredictListener implements OnCompleteListener<Boolean> {

        FirebaseRemoteConfig remoteConfig;

        PredictListener(FirebaseRemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        @Override
        public void onComplete(Task<Boolean> task) {
            // A failed or cancelled fetch is ignored with no log line.
            if (task.isSuccessful()) {
                // The flag is only logged; getAll also returns values activated before, so the
                // keys are processed even when nothing changed.
                boolean updated = task.getResult();
                Ut.logCommonI("GoogleEventImpl", "Firebase Remote Config update:" + updated);
                try {
                    if (remoteConfig != null) {
                        Map<String, FirebaseRemoteConfigValue> remotes = remoteConfig.getAll();
                        if (remotes != null && remotes.size() > 0) {
                            Iterator keyIte = remotes.keySet().iterator();
                            while (keyIte.hasNext()) {
                                try {
                                    Object keyObj = keyIte.next();
                                    String key = "";
                                    FirebaseRemoteConfigValue value;
                                    if (keyObj != null && keyObj instanceof String) {
                                        key = (String) keyObj;
                                        value = remotes.get(key);
                                        Ut.logCommonI("GoogleEventImpl", "预测事件名：" + key);
                                    } else {
                                        // Skips null or non-String keys, so a bad key never stops
                                        // the loop.
                                        continue;
                                    }
                                    boolean result;
                                    if (value != null) {
                                        // A value that cannot be read as a boolean throws, and the
                                        // per-key catch lets the remaining keys go on.
                                        result = value.asBoolean();
                                        Ut.logCommonI("GoogleEventImpl", "result:" + result);
                                    } else {
                                        Ut.logCommonI("GoogleEventImpl", "预测时间值为空");
                                        continue;
                                    }
                                    if (result) {
                                        Bundle bundle = new Bundle();
                                        // For example, key "churn" gives "churn_result"; this name
                                        // bypasses sanitizeEventName, so the underscore is kept.
                                        String firebaseEventName = key + "_result";
                                        if (analytics != null) {
                                            // Sent with an empty bundle, since the event name
                                            // alone carries the prediction.
                                            analytics.logEvent(firebaseEventName, bundle);
                                            Ut.logCommonI("GoogleEventImpl",
                                                    "用户预测成功,发送预测成功事件：" + firebaseEventName);
                                        }
                                    }
                                } catch (Exception e) {
                                    Ut.logCommonException(e);
                                }
                            }
                        }
                    } else {
                        Ut.logBaseE("GoogleEventImpl", "Firebase Remote Config Failed");
                    }
                } catch (Exception e) {
                    Ut.logCommonException(e);
                }
            }
        }
    }
}
