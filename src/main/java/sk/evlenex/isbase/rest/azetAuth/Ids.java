/*
 * The two id getters create a UUID only when IsBasePrefs returns null and write it straight back,
 * so the next call finds the stored value. Every other member only passes a key or token through
 * to IsBasePrefs, which holds the shared state of the hand-shake.
 */
package sk.evlenex.isbase.rest.azetAuth;

import java.util.UUID;

import sk.evlenex.isbase.core.IsBasePrefs;

/**
 * Identity and tokens of this installation. Device and instance ids are random UUIDs made on first
 * use and kept in IsBasePrefs; app id and API key come from AuthUtil.init.
 */
public class Ids {

    /**
     * Only a null stored id causes a new UUID; an empty string is returned unchanged.
     */
    public static String deviceID() {
        String id = IsBasePrefs.getDeviceId();
        if (id == null) {
            id = UUID.randomUUID().toString();
            IsBasePrefs.setDeviceId(id);
        }
        return id;
    }

    /**
     * Uses the same lazy creation as deviceID, with its own stored value.
     */
    public static String instanceID() {
        String id = IsBasePrefs.getInstanceId();
        if (id == null) {
            id = UUID.randomUUID().toString();
            IsBasePrefs.setInstanceId(id);
        }
        return id;
    }

    /**
     * This is null until AuthUtil.init has run, because the static field starts as null; the
     * request hashes read it.
     */
    public static String getAppId() {
        return AuthUtil.appId;
    }

    /**
     * This is null before AuthUtil.init, like the app id, and it keys every hand-shake HMAC.
     */
    public static String getApiKey() {
        return AuthUtil.apiKey;
    }

    public static String getInstanceKey() {
        return IsBasePrefs.getInstanceKey();
    }

    public static void storeInstanceKey(String instanceKey) {
        IsBasePrefs.setInstanceKey(instanceKey);
    }

    public static void removeInstanceIdAndKey() {
        IsBasePrefs.clearInstanceIdAndKey();
    }

    public static String getAccessToken() {
        return IsBasePrefs.getAccessToken();
    }

    public static void storeAccessToken(String accessToken) {
        IsBasePrefs.setAccessToken(accessToken);
    }

    public static void removeAccessToken() {
        IsBasePrefs.clearAccessToken();
    }

    public static String getLongTermToken() {
        return IsBasePrefs.getLongTermAccessToken();
    }

    public static void storeLongTermToken(String longTermToken) {
        IsBasePrefs.setLongTermAccessToken(longTermToken);
    }
}
