package updatecenter;

import updateconfig.RemoteConfigVersionSource;

/**
 * Compares the app's version with the versions of its source and tells the listener the most
 * pressing outcome: below the minimum, below the recommended, or not the latest version.
 */
public class UpdateCenter {

    private final RemoteConfigVersionSource versionSource;
    private final UpdateCenterListener listener;

    public UpdateCenter(RemoteConfigVersionSource versionSource, UpdateCenterListener listener) {
        this.versionSource = versionSource;
        this.listener = listener;
    }

    public void check() {
        final String currentVersion = versionSource.getCurrentVersion();
        versionSource.load(new RemoteConfigVersionSource.OnVersionsListener() {
            @Override
            public void onVersions(String minimumVersion, String recommendedVersion, String latestVersion) {
                if (isLower(currentVersion, minimumVersion)) {
                    listener.mustUpdate(currentVersion, latestVersion);
                } else if (isLower(currentVersion, recommendedVersion)) {
                    listener.shouldUpdate(currentVersion, latestVersion);
                } else if (isLower(currentVersion, latestVersion)) {
                    listener.notLatestVersion(currentVersion, latestVersion);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(currentVersion, e);
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers: "3.14.3" is lower than "3.15" and equal
     * to "3.14.3.0". A missing or non-numeric part counts as 0; an empty other is never higher.
     */
    static boolean isLower(String version, String other) {
        if (other == null || other.trim().isEmpty()) {
            return false;
        }
        String[] parts = version.trim().split("\\.");
        String[] otherParts = other.trim().split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            long part = i < parts.length ? toNumber(parts[i]) : 0;
            long otherPart = i < otherParts.length ? toNumber(otherParts[i]) : 0;
            if (part != otherPart) {
                return part < otherPart;
            }
        }
        return false;
    }

    private static long toNumber(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
