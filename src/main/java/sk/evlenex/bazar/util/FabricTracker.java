/*
 * Reports content, share, login, sign-up, search and custom events to Firebase Analytics and sets
 * custom keys on Firebase Crashlytics. Each event method ends in logEvent, which takes the context
 * from App and the analytics instance from GATracker and skips the event when that is null. The
 * Crashlytics setters go through getCrashlytics, which returns null until a FirebaseApp exists.
 */
package sk.evlenex.bazar.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.util.internet.NetworkUtil;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdDetail;

/**
 * Answers-style content events, sent to Firebase Analytics, and crash report keys, set on Firebase
 * Crashlytics. Without an initialised FirebaseApp nothing is sent.
 */
public class FabricTracker {

    /**
     * @return "id: title" of the ad, the content id of its content-view events
     */
    public static String getContentIdDetailFormat(AdDetail adDetail) {
        // For example, unique id 42 and title "Bike" give "42: Bike"; a null adDetail throws here.
        return adDetail.getUniqueId() + ": " + adDetail.getTitle();
    }

    public static void logContentView(String contentName, String contentType, String contentId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, contentName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        // Content views are sent as SELECT_CONTENT events, with the name, type and id as item
        // name, content type and item id.
        logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public static void logCustomEvent(String eventName) {
        // The name is first passed through GATracker.toEventName, and the event carries no
        // parameters.
        logEvent(GATracker.toEventName(eventName), new Bundle());
    }

    public static void logEmailShare() {
        logShare("email");
    }

    public static void logFacebookShare() {
        logShare("facebook");
    }

    public static void logLogin(String method, boolean success) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        // Success is encoded as a long, 1 or 0.
        params.putLong(FirebaseAnalytics.Param.SUCCESS, success ? 1 : 0);
        logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }

    public static void logSearch(String query) {
        Bundle params = new Bundle();
        // A null query is sent as an empty search term.
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, query != null ? query : "");
        logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    public static void logSignUp(String method, boolean success) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, method);
        params.putLong(FirebaseAnalytics.Param.SUCCESS, success ? 1 : 0);
        logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    public static void setCrashlyticsKey(String key, String value) {
        FirebaseCrashlytics crashlytics = getCrashlytics();
        if (crashlytics != null) {
            // A null value is stored as an empty string.
            crashlytics.setCustomKey(key, value != null ? value : "");
        }
    }

    public static void setCrashlyticsKey(String key, boolean value) {
        FirebaseCrashlytics crashlytics = getCrashlytics();
        if (crashlytics != null) {
            crashlytics.setCustomKey(key, value);
        }
    }

    /**
     * Records in the crash report keys whether a user is signed in and whether the device is
     * online.
     */
    public static void setUserState(Context context) {
        // The sign-in key is set even without a context; the online key needs one, since
        // NetworkUtil reads the connectivity from it.
        setCrashlyticsKey("Signed_in", SignedUser.isLoggedIn());
        if (context != null) {
            setCrashlyticsKey("Online", NetworkUtil.getConnectivityStatusString(context));
        }
    }

    private static void logShare(String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

    private static void logEvent(String event, Bundle params) {
        // App.getAppContext supplies the context, so these event methods need none from the
        // caller.
        FirebaseAnalytics analytics = GATracker.getAnalytics(App.getAppContext());
        if (analytics != null) {
            analytics.logEvent(event, params);
        }
    }

    private static FirebaseCrashlytics getCrashlytics() {
        Context context = App.getAppContext();
        // FirebaseCrashlytics.getInstance is called only once FirebaseApp.getApps lists an
        // initialised app; otherwise null is returned and the caller skips the key.
        if (context == null || FirebaseApp.getApps(context).isEmpty()) {
            return null;
        }
        return FirebaseCrashlytics.getInstance();
    }
}
