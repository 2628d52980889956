// Plain stand-in for Firebase Crashlytics' FirebaseCrashlytics: lets the app's code run, records nothing and talks to no server.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull String message) {
    }

    public void setCustomKey(@NonNull String key, boolean value) {
    }

    public void setCustomKey(@NonNull String key, double value) {
    }

    public void setCustomKey(@NonNull String key, float value) {
    }

    public void setCustomKey(@NonNull String key, int value) {
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
    }
}
