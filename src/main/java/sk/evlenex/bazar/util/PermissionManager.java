/*
 * Keeps one lazily created registry of permission-grant listeners, keyed by permission name and
 * then by a caller-chosen key. tryToGrantPermission files the listener under each requested
 * permission before asking the activity to request them. notifyForResult later removes the
 * matching entries and reports to a single listener.
 */
package sk.evlenex.bazar.util;

import java.util.HashMap;
import java.util.Map;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.isbase.util.Logger;

public class PermissionManager extends BaseObject {
    private static PermissionManager instance;
    /**
     * Maps a permission name to a map of key to listener, so one listener can sit under several
     * permissions at once.
     */
    private HashMap<String, HashMap<String, OnPermissionGrantListener>> grantTypes = new HashMap<>();

    private PermissionManager() {

    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Visits every listener registered under any of names and keeps the last one it saw, which is
     * the only one called.
     */
    public void notifyForResult(String[] names) {
        OnPermissionGrantListener grantListener = null;

        for (String name : names) {
            HashMap<String, OnPermissionGrantListener> tempHashMap = grantTypes.get(name);

            if (tempHashMap != null) {
                for (Map.Entry<String, OnPermissionGrantListener> tempEntry : new HashMap<>(tempHashMap).entrySet()) {
                    grantListener = tempEntry.getValue();

                    // Entries are removed by the listener's class name, so an entry is cleared
                    // only if it was registered with that name as its key. A copy is iterated, so
                    // removing while a map holds several entries does not break the loop.
                    removeListener(name, grantListener.getClass().getName());

                }
            }
        }

        // For names {CAMERA, STORAGE} both registered with listener L, L is seen twice but called
        // once with both names. With empty names or no registrations, only the error is logged.
        if (grantListener != null) {
            grantListener.onPermissionGrantResult(names);
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(),
                    "An error has occurred during notify about permission results"));
        }
    }

    /**
     * An unknown permission name is logged, while an unknown key under a known name is a silent
     * no-op.
     */
    public void removeListener(String permissionName, String key) {
        HashMap<String, OnPermissionGrantListener> permissionHashMap = grantTypes.get(permissionName);

        if (permissionHashMap != null) {
            permissionHashMap.remove(key);
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(),
                    "There is no request for permittion: " + permissionName));
        }
    }

    public void tryToGrantPermission(final CoreActivity activity, final String[] permissions, String key, final OnPermissionGrantListener grantListener) {

        // register every permission
        for (String permission : permissions) {
            HashMap<String, OnPermissionGrantListener> tempMap = grantTypes.get(permission);
            if (tempMap == null) {
                tempMap = new HashMap<>();
            }
            // Reusing a key for the same permission replaces its earlier listener.
            tempMap.put(key, grantListener);
            grantTypes.put(permission, tempMap);
        }

        activity.requestPermission(permissions);
    }

    public interface OnPermissionGrantListener {
        /**
         * notifyForResult ignores the returned String.
         */
        String onPermissionGrantResult(String[] permissions);

    }
}
