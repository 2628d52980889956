// Stand-in for Firebase Realtime Database (not served): the data at a path. There is no Firebase
// backend here and the app writes nothing, so every path holds no data.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

public class DataSnapshot {

    DataSnapshot() {
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }

    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return null;
    }
}
