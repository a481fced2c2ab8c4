// Stand-in for Firebase Analytics (firebase-analytics). Nothing is sent: each logged event is kept
// with its values in `events` (and printed) so that a run can show it. The app instance id is
// made once per install.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public final class FirebaseAnalytics {
    /** "name {key=value, ...}", one entry per logged event, oldest first. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        String entry = name + " " + values;
        events.add(entry);
        System.out.println("[Firebase stand-in] event " + entry);
    }

    public Task<String> getAppInstanceId() {
        android.content.SharedPreferences sp = context.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("app_instance_id", id).apply();
        }
        return Task.forResult(id);
    }
}
