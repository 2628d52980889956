/*
 * Wraps Android SharedPreferences in static getters, setters and clears spread over four named
 * preference files: general data (reporters hash, saved location), authentication tokens and ids,
 * signed-in user data, and the ad draft JSON. Every method fetches its file through
 * getSharedPreferencesWithContextCheck, so init must have stored a context first, which the
 * IsbaseConfiguration constructor does; any call before that throws IllegalStateException. Nothing
 * is cached here, so each read goes back to SharedPreferences, and each write uses apply, which
 * updates the in-memory values at once and writes to disk in the background. AdDraft reads, writes
 * and clears its persisted draft through the draft methods.
 */
package sk.evlenex.isbase.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import sk.evlenex.isbase.util.Logger;

@SuppressWarnings({"unused", "SameParameterValue"})
public class IsBasePrefs {

    // Each constant ending in _PREFERENCES names a separate preferences file, and the PREF_
    // constants listed under it are the keys stored in that file; each key is read and written
    // only against its own file.
    public static final String ISBASE_PREFERENCES = "is_base.preferences";
    private static final String PREF_REPORTERS_HASH = "preference_name_reporters_hash";
    private static final String PREF_SAVED_LOCATION = "preference_saved_location";

    public static final String AUTHENTICATION_PREFERENCES = "auth.preferences";
    private static final String PREF_INSTANCE_KEY = "preference_name_ins_key";
    private static final String PREF_ACCESS_TOKEN = "preference_name_access_token";
    private static final String PREF_INSTANCE_ID = "preference_name_instance_id";
    private static final String PREF_DEVICE_ID = "preference_name_device_id";
    private static final String PREF_LONG_TERM_TOKEN = "preference_name_long_access_token";

    public static final String SIGNED_USER_PREFERENCES = "signed_user.preferences";
    private static final String PREF_AZET_LOGIN = "preference_name_azet_login";
    private static final String PREF_CODE = "preference_name_azet_login_code";
    private static final String PREF_USER_TYPE = "preference_name_azet_login_type";
    private static final String PREF_SHOWN_BLOCKED_DIALOG = "preference_name_blocked_dialog_shown";

    public static final String ADVERTISEMENT_DRAFT_PREFERENCES = "draft.preferences";
    private static final String PREF_DRAFT = "preference_name_draft";

    // Set by init and read by every accessor; it stays null until init runs, which is exactly what
    // getSharedPreferencesWithContextCheck tests.
    private static Context appContext;

    @SuppressLint("CommitPrefEdits")
    public static void clearAccessToken() {
        // Removes only the access token; the long-term token, instance id, instance key and device
        // id in the same file are kept.
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().remove(PREF_ACCESS_TOKEN).apply();
    }

    public static void clearAdvertisementDraftJson() {
        // Clears the whole draft file rather than one key; PREF_DRAFT is the only key written to
        // it here, so afterwards getAdvertisementDraftJson returns null and AdDraft.getInstance
        // starts from a new draft.
        getSharedPreferencesWithContextCheck(ADVERTISEMENT_DRAFT_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void clearAuthenticationDraftJson() {
        // Clears every key in the authentication file, so the access token, long-term token,
        // instance id, instance key and device id all read back as null afterwards.
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @SuppressLint("CommitPrefEdits")
    public static void clearInstanceIdAndKey() {
        // Removes the id and the key through one editor, so both go in the same apply and
        // containsInstanceId turns false.
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().remove(PREF_INSTANCE_KEY).remove(PREF_INSTANCE_ID).apply();
    }

    public static void clearSignedUserData() {
        getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean containsInstanceId() {
        // Tests only for the key's presence, not for its value.
        return getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_INSTANCE_ID);
    }

    public static String getAccessToken() {
        return getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_ACCESS_TOKEN, null);
    }

    /**
     * Returns stringified json object of advertisement that is saved in preferences.
     */
    public static String getAdvertisementDraftJson() {
        return getSharedPreferencesWithContextCheck(ADVERTISEMENT_DRAFT_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_DRAFT, null);
    }

    public static boolean getBlockedUserDialogShown() {
        // Defaults to false when the flag was never set or the signed-user file was cleared by
        // clearSignedUserData.
        return getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_SHOWN_BLOCKED_DIALOG, false);
    }

    public static String getDeviceId() {
        return getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_DEVICE_ID, null);
    }

    public static String getInstanceId() {
        return getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_INSTANCE_ID, null);
    }

    public static String getInstanceKey() {
        return getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_INSTANCE_KEY, null);
    }

    public static String getLongTermAccessToken() {
        return getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_LONG_TERM_TOKEN, null);
    }

    public static String getReportersHash() {
        return getSharedPreferencesWithContextCheck(ISBASE_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_REPORTERS_HASH, null);
    }

    public static String getSavedLocation() {
        return getSharedPreferencesWithContextCheck(ISBASE_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_SAVED_LOCATION, null);
    }

    private static SharedPreferences getSharedPreferencesWithContextCheck(String name, int mode) {
        if (appContext == null) {
            // Logs with a NullPointerException attached for its stack trace, then throws
            // IllegalStateException, so callers never receive a null SharedPreferences.
            Logger.e(IsBasePrefs.class.getSimpleName(), "IsBasePrefs was not initialized, method init(AppContext c) has to be called before any method in the AppPrefs class", new NullPointerException());
            throw new IllegalStateException("IsBasePrefs was not initialized");
        }
        // Android returns the same SharedPreferences object for a given name within a process, so
        // repeated lookups here share one in-memory copy per file.
        return appContext.getSharedPreferences(name, mode);
    }

    public static String getSignedUserCode() {
        return getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_CODE, null);
    }

    public static String getSignedUserLogin() {
        return getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_AZET_LOGIN, null);
    }

    public static int getSignedUserType() {
        // Returns 0 when no user data is stored, for example after clearSignedUserData.
        return getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).getInt(PREF_USER_TYPE, 0);
    }

    public static boolean hasReportersHash() {
        return getSharedPreferencesWithContextCheck(ISBASE_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_REPORTERS_HASH);
    }

    /**
     * Stores the context that is used to create SharedPreferences.
     *
     * @param c Context used to create SharedPreferences
     */
    public static void init(Context c) {
        // Stores the given context as is, and a later call replaces it; passing null makes every
        // accessor throw again. IsbaseConfiguration passes the application context.
        appContext = c;
    }

    public static void putSavedLocation(String json) {
        getSharedPreferencesWithContextCheck(ISBASE_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_SAVED_LOCATION, json).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public static void setAccessToken(String accessToken) {
        // Android treats putString with a null value as removing the key, so setAccessToken(null)
        // has the same effect as clearAccessToken.
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Stores advertisement to shared preferences so it can be loaded even after closing the app
     */
    public static void setAdvertisementDraftJson(String json) {
        getSharedPreferencesWithContextCheck(ADVERTISEMENT_DRAFT_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_DRAFT, json).apply();
    }

    public static void setBlockedUserDialogShown(boolean shown) {
        getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_SHOWN_BLOCKED_DIALOG, shown).apply();
    }

    public static void setDeviceId(String value) {
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_DEVICE_ID, value).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public static void setInstanceId(String instanceId) {
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_INSTANCE_ID, instanceId).apply();
    }

    @SuppressLint("CommitPrefEdits")
    public static void setInstanceKey(String instanceKey) {
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_INSTANCE_KEY, instanceKey).apply();
    }

    public static void setLongTermAccessToken(String value) {
        getSharedPreferencesWithContextCheck(AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_LONG_TERM_TOKEN, value).apply();
    }

    public static void setReportersHash(String hash) {
        getSharedPreferencesWithContextCheck(ISBASE_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_REPORTERS_HASH, hash).apply();
    }

    public static void setSignedUserData(String azetLogin, String azetCode, int accountType) {
        // All three values go through one editor and one apply, so the login, code and type are
        // replaced together.
        getSharedPreferencesWithContextCheck(SIGNED_USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(PREF_AZET_LOGIN, azetLogin)
                .putString(PREF_CODE, azetCode)
                .putInt(PREF_USER_TYPE, accountType).apply();
    }
}
