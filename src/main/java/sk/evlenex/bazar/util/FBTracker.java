/*
 * Sends app events to Firebase Analytics. Each public method builds a Bundle of parameters and
 * passes it, with an event name, through logAdEvent or logEvent. logEvent asks GATracker for the
 * analytics instance and drops the event when none is returned. Events about an ad carry the ad id
 * as text in the item id parameter.
 */
package sk.evlenex.bazar.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Conversion events (search, contact, wish list, posting, login), sent to Firebase Analytics
 * under its standard event names where one fits. Without an initialised FirebaseApp nothing is
 * sent.
 */
public class FBTracker {

    public static void logEventAddToWishList(Context context, long adId) {
        logAdEvent(context, FirebaseAnalytics.Event.ADD_TO_WISHLIST, adId);
    }

    public static void logEventAdvertisementAdd(Context context, long adId) {
        logAdEvent(context, "advertisement_add", adId);
    }

    public static void logEventDialCall(Context context, long adId) {
        logAdEvent(context, "dial_call", adId);
    }

    public static void logEventLoadInternalMessages(Context context) {
        // Sent with an empty Bundle, so the event carries no parameters.
        logEvent(context, "load_internal_messages", new Bundle());
    }

    public static void logEventLogin(Context context, String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        logEvent(context, FirebaseAnalytics.Event.LOGIN, params);
    }

    public static void logEventOpenEmail(Context context, long adId) {
        logAdEvent(context, "open_email", adId);
    }

    public static void logEventRated(Context context, String ratingType) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ratingType);
        logEvent(context, "rated", params);
    }

    public static void logEventSearch(Context context, String keyword, boolean hasResults) {
        Bundle params = new Bundle();
        // A null keyword goes out as an empty search term, so the event is still sent; success is
        // encoded as a long, 1 with results and 0 without.
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, keyword != null ? keyword : "");
        params.putLong(FirebaseAnalytics.Param.SUCCESS, hasResults ? 1 : 0);
        logEvent(context, FirebaseAnalytics.Event.SEARCH, params);
    }

    public static void logEventSpentCredits(Context context, long adId) {
        Bundle params = new Bundle();
        // The ad id is sent as ITEM_ID text, and the currency is always named "credits".
        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(adId));
        params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "credits");
        logEvent(context, FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
    }

    public static void logEventViewContent(Context context, long adId) {
        logAdEvent(context, FirebaseAnalytics.Event.VIEW_ITEM, adId);
    }

    /**
     * Shared by the ad events: for example, adId 123456 becomes ITEM_ID "123456" under the given
     * event name.
     */
    private static void logAdEvent(Context context, String event, long adId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(adId));
        logEvent(context, event, params);
    }

    private static void logEvent(Context context, String event, Bundle params) {
        // The context is only handed to GATracker; a null result means the event is skipped
        // without error.
        FirebaseAnalytics analytics = GATracker.getAnalytics(context);
        if (analytics != null) {
            analytics.logEvent(event, params);
        }
    }
}
