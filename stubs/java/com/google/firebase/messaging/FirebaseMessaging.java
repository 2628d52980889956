// Plain stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions succeed at once; talks to no server.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<Void> subscribeToTopic(@NonNull String topic) {
        return Tasks.forResult(null);
    }
}
