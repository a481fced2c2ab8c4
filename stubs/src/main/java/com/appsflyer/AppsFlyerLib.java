// Stand-in for the AppsFlyer SDK's AppsFlyerLib (af-android-sdk). Nothing is sent: each logged
// event is kept with its values in `events` (and printed) so that a run can show it. start()
// answers the conversion listener with an organic install (on the main looper), and the device
// gets one AppsFlyer id, kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** "name {key=value, ...}", one entry per logged event, oldest first. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private AppsFlyerConversionListener listener;
    private String devKey;
    private String customerUserId;
    private int minTimeBetweenSessions;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setMinTimeBetweenSessions(int seconds) {
        minTimeBetweenSessions = seconds;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        final AppsFlyerConversionListener l = listener;
        final Map<String, Object> data = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
        data.put("af_status", "Organic");
        data.put("is_first_launch", !sp.getBoolean("launched", false));
        sp.edit().putBoolean("launched", true).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (devKey == null || devKey.isEmpty()) {
                    l.onConversionDataFail("no dev key");
                } else {
                    l.onConversionDataSuccess(data);
                }
            }
        });
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String entry = eventName + " " + (eventValues == null ? "{}" : new TreeMap<>(eventValues).toString());
        events.add(entry);
        System.out.println("[AppsFlyer stand-in] event " + entry);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }
}
