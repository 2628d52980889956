package sk.evlenex.bazar.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import sk.evlenex.bazar.App;

/**
 * Screen and event tracking, sent to Firebase Analytics. Without an initialised FirebaseApp
 * nothing is sent.
 */
public class GATracker {

    /**
     * Logs the event under its category, with action, label and value as parameters; a null label
     * or value is left out.
     */
    public static void trackEvent(String category, String action, String label, Long value) {
        FirebaseAnalytics analytics = getAnalytics(App.getAppContext());
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("action", action);
        if (label != null) {
            params.putString("label", label);
        }
        if (value != null) {
            params.putLong(FirebaseAnalytics.Param.VALUE, value);
        }
        analytics.logEvent(toEventName(category), params);
    }

    public static void trackScreenView(String screenName) {
        FirebaseAnalytics analytics = getAnalytics(App.getAppContext());
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            analytics.logEvent("app_screen", params);
        }
    }

    /**
     * @return the analytics of the context, null when there is no context or no FirebaseApp
     */
    static FirebaseAnalytics getAnalytics(Context context) {
        if (context == null || FirebaseApp.getApps(context).isEmpty()) {
            return null;
        }
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * Event names allow letters, digits and "_" only, at most 40 characters: "detail-inzeratu"
     * becomes "detail_inzeratu".
     */
    static String toEventName(String name) {
        String eventName = String.valueOf(name).replaceAll("[^A-Za-z0-9_]", "_");
        return eventName.length() > 40 ? eventName.substring(0, 40) : eventName;
    }
}
