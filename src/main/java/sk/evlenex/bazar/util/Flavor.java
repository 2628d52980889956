package sk.evlenex.bazar.util;

import android.content.pm.ApplicationInfo;

import sk.evlenex.bazar.App;

/**
 * Build flavour switches.
 */
public class Flavor {

    /**
     * @return true for a debuggable build (android:debuggable of the installed application)
     */
    public static boolean isDebugMode() {
        return App.getAppContext() != null
                && (App.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
