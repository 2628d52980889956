package updateconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Where the update check learns which app versions exist: three Remote Config values, the
 * minimum usable, the recommended and the latest version ("3.14.3"). A value that is not set is
 * read as an empty text.
 */
public class RemoteConfigVersionSource {

    public static final String KEY_MINIMUM_VERSION = "android_minimum_version";
    public static final String KEY_RECOMMENDED_VERSION = "android_recommended_version";
    public static final String KEY_LATEST_VERSION = "android_latest_version";

    public interface OnVersionsListener {
        void onVersions(String minimumVersion, String recommendedVersion, String latestVersion);

        void onError(Throwable e);
    }

    private final FirebaseRemoteConfig remoteConfig;
    private final String currentVersion;

    public RemoteConfigVersionSource(Context context, FirebaseRemoteConfig remoteConfig, String currentVersion) {
        this.remoteConfig = remoteConfig;
        this.currentVersion = currentVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Fetches and activates the config, then hands over the three versions (on the main thread).
     */
    public void load(OnVersionsListener listener) {
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onVersions(remoteConfig.getString(KEY_MINIMUM_VERSION),
                        remoteConfig.getString(KEY_RECOMMENDED_VERSION),
                        remoteConfig.getString(KEY_LATEST_VERSION));
            } else {
                listener.onError(task.getException());
            }
        });
    }
}
