// Stand-in for Firebase Realtime Database (not served): why a listener was cancelled. The
// in-process stand-in never cancels, so no instance is ever made.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String mMessage;

    private DatabaseError(String message) {
        mMessage = message;
    }

    @NonNull
    public String getMessage() {
        return mMessage;
    }
}
