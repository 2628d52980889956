// Plain stand-in for the Facebook SDK's LoginManager: a login succeeds at once, as the Facebook user USER_ID, without a
// Facebook dialog; talks to no server.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    /**
     * The Facebook user id every login hands over; tests may set another. The default is the
     * Facebook account of the stub server's seed data.
     */
    public static String USER_ID = "10001000100010";

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The last registered callback gets the outcome of the next login. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Answers the registered callback with a successful login, on the main looper. */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess(new LoginResult(new AccessToken("token-" + USER_ID, USER_ID)));
            }
        });
    }

    public void logOut() {
    }
}
