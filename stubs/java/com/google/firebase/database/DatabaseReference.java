// Stand-in for Firebase Realtime Database (not served): a path in the in-process database. A
// value listener gets the path's data (always empty here) on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    private final Set<ValueEventListener> mListeners = new HashSet<>();

    DatabaseReference() {
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        mListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListeners.contains(listener)) {
                listener.onDataChange(new DataSnapshot());
            }
        });
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        mListeners.remove(listener);
    }

    /** Nothing to disconnect from in-process. */
    public static void goOffline() {
    }
}
