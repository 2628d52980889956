// Plain stand-in for the Facebook SDK's FacebookSdk: nothing to set up, as the stand-in login talks to no server.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
    }
}
