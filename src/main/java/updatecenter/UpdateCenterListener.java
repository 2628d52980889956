package updatecenter;

/**
 * Outcome of an update check. At most one of the three update calls is made per check, the most
 * pressing one; a check that could not be made calls onError.
 */
public interface UpdateCenterListener {

    /**
     * This version is below the minimum: it may no longer be used.
     */
    void mustUpdate(String currentVersion, String latestVersion);

    /**
     * This version is below the recommended one.
     */
    void shouldUpdate(String currentVersion, String latestVersion);

    /**
     * A newer version exists.
     */
    void notLatestVersion(String currentVersion, String latestVersion);

    void onError(String currentVersion, Throwable e);
}
