// Plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService: no push is ever delivered from a server; tests
// hand the app's subclass a RemoteMessage through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
