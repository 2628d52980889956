// Plain stand-in for Firebase Instance ID's FirebaseInstanceId: a token made once per process (random UUID); talks to no server.
package com.google.firebase.iid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    @NonNull
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
