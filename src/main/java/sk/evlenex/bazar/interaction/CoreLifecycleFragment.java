/*
 * Base fragment that inflates a layout chosen by the subclass, binds its views with ButterKnife
 * and keeps the root view as the anchor for notifications shown through the App object. Screen
 * tracking runs once the host activity is created, using a tag that subclasses may override. On
 * destroy the fragment is handed to the App's ref watcher. Notifications depend on onCreateView
 * having run and on the fragment being attached, because the root view and the context both come
 * from that state.
 */
package sk.evlenex.bazar.interaction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Common lifecycle methods for all Fragments.
 *
 */

public abstract class CoreLifecycleFragment extends Fragment {

    /**
     * Built per instance from the runtime class name, so a subclass SearchFragment logs as
     * "(Bazar.sk) SearchFragment".
     */
    private final String TAG = "(Bazar.sk) " + this.getClass().getSimpleName();
    /**
     * Null until onCreateView runs, and passed as the anchor view to every notification.
     */
    private View rootView;

    protected abstract int getLayout();

    /**
     * Needs an attached fragment: getContext() returns null otherwise, and the application lookup
     * then fails.
     */
    private void makeNotification(Context context, String message, int notification_type, int duration) {
        ((App)context.getApplicationContext()).makeNotification(message, notification_type, duration, rootView);
    }

    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackGoogleAnalytics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);  // holds reference to root view
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Null by default; subclasses override it to give trackScreenView a screen name.
     */
    protected String getScreenTagForGoogleAnalytics() {
        return null;
    }

    protected void trackGoogleAnalytics() {
        GATracker.trackScreenView(getScreenTagForGoogleAnalytics());
    }

    public void makeNotification(int status, Throwable throwable) {
        String message = StatusCodeResponser.getStatusMessage(getContext(), status, throwable);
        makeNotification(message, NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
    }

    public void makeNotification(String message, int notification_type, int duration) {
        makeNotification(getContext(), message, notification_type, duration);
    }

}
