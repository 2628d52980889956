// Plain stand-in for Firebase Remote Config's FirebaseRemoteConfig: fetches succeed with nothing new, so every key answers
// the SDK's default value (the app sets no in-app defaults); talks to no server.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Completes successfully with false: no newer config was activated. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    @NonNull
    public String getString(@NonNull String key) {
        return "";
    }

    public boolean getBoolean(@NonNull String key) {
        return false;
    }
}
