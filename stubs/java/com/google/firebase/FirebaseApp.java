// Plain stand-in for Firebase Common's FirebaseApp: no Firebase project here, so no app is ever initialised; talks to no server.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private FirebaseApp() {
    }

    /** Always empty: the trackers that check it stay off. */
    @NonNull
    public static List<FirebaseApp> getApps(@NonNull Context context) {
        return Collections.emptyList();
    }
}
