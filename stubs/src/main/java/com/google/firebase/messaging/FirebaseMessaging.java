// Stand-in for Firebase Cloud Messaging (firebase-messaging): hands out one registration token per
// process; no message ever arrives.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "fcm:" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }
}
