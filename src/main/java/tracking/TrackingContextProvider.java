package tracking;

import android.content.Context;

import sk.evlenex.bazar.App;

/**
 * Context for the trackers of code that has none at hand: the application.
 */
public class TrackingContextProvider {

    public static Context getContext() {
        return App.getAppContext();
    }
}
