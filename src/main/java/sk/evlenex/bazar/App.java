package sk.evlenex.bazar;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.customComponents.FeedbackDialog;
import sk.evlenex.bazar.interaction.messaging.MessageCountListener;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailIsActiveListener;
import sk.evlenex.bazar.util.AppPreferences;
import sk.evlenex.bazar.util.Flavor;
import sk.evlenex.bazar.util.constants.AppConstants;
import sk.evlenex.isbase.core.IsbaseConfiguration;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * The application. It configures the REST client, the lookup-table database and the preferences,
 * keeps the unread-message counters with their listeners, knows which conversation detail is
 * open (for push handling) and shows the in-app notifications.
 */
public class App extends Application implements ServiceGenerator.MessageCallback {

    /**
     * Version of both REST APIs, the "/v1/" path prefix of every call.
     */
    public static final String API_VERSION = "1";
    private static final String APP_ID = "bazar-android";
    private static final String API_KEY = "bazar-android-api-key";

    private static final String TAG = "(Bazar.sk) " + App.class.getSimpleName();

    /**
     * The application itself, set first in onCreate.
     */
    public static Context appContext;

    /**
     * Set once this run has offered an update, so the hint is shown at most once per run.
     */
    public static boolean versionCheckedInAppRun = false;

    private RefWatcher refWatcher;

    private final List<MessageCountListener> messageCountListeners = new ArrayList<>();
    private int messagesMyBazarCount;
    private int messagesMyPurchasesCount;

    /**
     * The open conversation detail screen, null when none is open.
     */
    private ThreadDetailIsActiveListener threadDetailIsActiveListener;

    public static Context getAppContext() {
        return appContext;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static RefWatcher getRefWatcher(Context context) {
        return ((App) context.getApplicationContext()).refWatcher;
    }

    /**
     * Shows the message only in a debug build.
     */
    public static void makeNotificationDebug(String message) {
        Logger.d(TAG, message);
        ((App) appContext).makeNotification(message, NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT, null);
    }

    public static void makeNotificationDebugMethodNotImplemented() {
        makeNotificationDebug("Method not implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        refWatcher = LeakCanary.install(this);
        Logger.SHOULD_LOG = Flavor.isDebugMode();

        // Both APIs are served from the address the server_url setting gives.
        String serverUrl = getString(R.string.server_url);
        IsbaseConfiguration configuration = new IsbaseConfiguration.Builder()
                .setBaseApiUrl(serverUrl)
                .setBaseApiVersion(API_VERSION)
                .setBaseAccessApiUrl(serverUrl)
                .setBaseAccessApiVersion(API_VERSION)
                .setAppId(APP_ID)
                .setApiKey(API_KEY)
                .setEnableSSLCheck(true)
                .setMessageCallback(this)
                .build(this);
        ServiceGenerator.init(configuration);

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(AppConstants.DB_NAME)
                .build());

        // The feedback dialog counts this start, so its preferences must be ready first.
        AppPreferences.Companion.init(this);
        FeedbackDialog.Companion.calculateStartUpValues();
    }

    /**
     * Shows a message: as a snackbar over rootView, or as a toast when rootView is null. The type
     * is one of NotificationMessage's ALERT, CONFIRM, INFO and DEBUG: alerts (errors) have red
     * text; debug messages appear in a debug build only. The duration is in ms.
     */
    public void makeNotification(String message, int messageType, int dismissTime, View rootView) {
        if (messageType == NotificationMessage.DEBUG && !Flavor.isDebugMode()) {
            return;
        }
        runOnMainThread(() -> {
            if (rootView != null) {
                Snackbar snackbar = Snackbar.make(rootView, message, dismissTime);
                if (messageType == NotificationMessage.ALERT) {
                    snackbar.setTextColor(Color.RED);
                }
                snackbar.show();
            } else {
                Toast.makeText(this, message, dismissTime >= NotificationMessage.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Messages of the REST listeners: message text, notification type and duration.
     */
    @Override
    public void makeMessage(String message, int messageType, int dismissTime) {
        makeNotification(message, messageType, dismissTime, null);
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    //region Unread message counters
    public void addMessageCountChangeListener(MessageCountListener listener) {
        if (!messageCountListeners.contains(listener)) {
            messageCountListeners.add(listener);
        }
    }

    public void removeMessageCountChangeListener(MessageCountListener listener) {
        messageCountListeners.remove(listener);
    }

    /**
     * Each listener gets the total of both counters. A copy is walked, so a listener may remove
     * itself while being notified.
     */
    public void notifyMessagesCountListeners() {
        int count = getNewMessagesCount();
        for (MessageCountListener listener : new ArrayList<>(messageCountListeners)) {
            listener.onMessageCountChanged(count);
        }
    }

    public int getNewMessagesCount() {
        return messagesMyBazarCount + messagesMyPurchasesCount;
    }

    public int getMessagesMyBazarCount() {
        return messagesMyBazarCount;
    }

    public void setMessagesMyBazarCount(int count) {
        messagesMyBazarCount = count;
    }

    public int getMessagesMyPurchasesCount() {
        return messagesMyPurchasesCount;
    }

    public void setMessagesMyPurchasesCount(int count) {
        messagesMyPurchasesCount = count;
    }

    /**
     * One thread of my bazar was read: the counter drops by one (never below 0) and the badges
     * are updated.
     */
    public void decreaseMessagesMyBazarCount() {
        if (messagesMyBazarCount > 0) {
            messagesMyBazarCount--;
        }
        notifyMessagesCountListeners();
    }

    public void decreaseMessagesMyPurchasesCount() {
        if (messagesMyPurchasesCount > 0) {
            messagesMyPurchasesCount--;
        }
        notifyMessagesCountListeners();
    }
    //endregion

    //region Open conversation detail
    public void setThreadDetailIsActiveListener(ThreadDetailIsActiveListener listener) {
        threadDetailIsActiveListener = listener;
    }

    public boolean isDetailActivityActive() {
        return threadDetailIsActiveListener != null;
    }

    /**
     * @return id of the open conversation, -1 when no conversation detail is open
     */
    public long getThreadIDFromDetailActivity() {
        return threadDetailIsActiveListener != null ? threadDetailIsActiveListener.getConversationID() : -1;
    }

    public void updateMessageDetailActivity() {
        if (threadDetailIsActiveListener != null) {
            threadDetailIsActiveListener.update();
        }
    }
    //endregion
}
