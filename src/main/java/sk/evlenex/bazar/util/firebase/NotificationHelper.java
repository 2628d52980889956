/*
 * Creates notification channels and builds notifications on them. Each construction reloads
 * MARKETING_CHANNEL from a string resource. On API 26 and above it also registers three channels:
 * a general one with private lockscreen visibility, and messaging and marketing ones at high
 * importance. The get builders share getNotification, which sets the icon, brand colour,
 * HTML-parsed body and auto-cancel. notify posts a builder through a lazily fetched
 * NotificationManager.
 */
package sk.evlenex.bazar.util.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.util.FormUtils;

public class NotificationHelper extends ContextWrapper {
    public static final String PRIMARY_CHANNEL = "general_channel";
    public static final String MESSAGES_CHANNEL = "messages_channel" ;
    /**
     * Not final: the constructor overwrites it, so its value before the first NotificationHelper
     * exists differs from the value afterwards.
     */
    public static String MARKETING_CHANNEL = "marketing_channel" ;

    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        MARKETING_CHANNEL = getString(R.string.default_notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /* Create channel for general notifications.
             * Channel is required in versions >= 26
             * */
            NotificationChannel observerReporter = new NotificationChannel(PRIMARY_CHANNEL,
                    getString(R.string.all_notification_channel_default),
                    NotificationManager.IMPORTANCE_DEFAULT);
            observerReporter.setLightColor(Color.BLUE);
            observerReporter.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Creating a channel whose id already exists does not change its importance, so
            // repeated construction only refreshes names.
            getManager().createNotificationChannel(observerReporter);

            NotificationChannel internalMsgNotificationChannel = new NotificationChannel(MESSAGES_CHANNEL,
                    getString(R.string.all_notification_channel_messaging),
                    NotificationManager.IMPORTANCE_HIGH);
            internalMsgNotificationChannel.setLightColor(Color.BLUE);
            internalMsgNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(internalMsgNotificationChannel);

            //Channel for promotional notifications
            NotificationChannel marketingChannel = new NotificationChannel(MARKETING_CHANNEL,
                    getString(R.string.all_notification_channel_marketing),
                    NotificationManager.IMPORTANCE_HIGH);
            marketingChannel.setLightColor(Color.BLUE);
            marketingChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(marketingChannel);
        }
    }

    public NotificationManager getManager() {
        // Fetched on first use and then reused by every later call.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * On API 26 and above, the channel's importance governs how the notification appears; priority
     * matters only below that.
     */
    public NotificationCompat.Builder getNotification(String title, String body,int priority, String channelID) {
        return new NotificationCompat.Builder(getApplicationContext(), channelID)
                .setSmallIcon(getSmallIcon())
                .setColor(ContextCompat.getColor(getBaseContext(),R.color.bazar_blue_base_color))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(FormUtils.fromHtml(body)))
                .setContentText(FormUtils.fromHtml(body))
                .setAutoCancel(true)
                .setPriority(priority);
    }

    public NotificationCompat.Builder getNotificationInternalMessage(String title, String body) {
       // Priority 0 equals PRIORITY_DEFAULT.
       return getNotification(title,body,0,MESSAGES_CHANNEL);
    }
    public NotificationCompat.Builder getNotificationMarketing(String title, String body) {
        return getNotification(title,body,0,MARKETING_CHANNEL);
    }

    public NotificationCompat.Builder getNotificationObserver(String body){
        return getNotification(getResources().getString(R.string.app_name),body,NotificationCompat.PRIORITY_HIGH,PRIMARY_CHANNEL);
    }

    public NotificationCompat.Builder getNotificationReporter(String body){
        // Builds exactly what the observer variant builds: the app name as title, high priority,
        // general channel.
        return getNotification(getResources().getString(R.string.app_name),body,NotificationCompat.PRIORITY_HIGH,PRIMARY_CHANNEL);
    }

    public NotificationCompat.Builder getUploadAgainNotification(PendingIntent tryNowPendingIntent,
                                                                  PendingIntent donTTryAnymorePendingIntent) {
        // Ongoing, with no auto-cancel or content intent, so only its two actions or an explicit
        // cancel dismiss it.
        return new NotificationCompat.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                .setContentTitle(getResources().getString(R.string.image_upload_notification_waiting_to_better_connection))
                .addAction(new NotificationCompat.Action(R.drawable.ic_notification_try_now_button,
                        getResources().getString(R.string.image_upload_notification_try_now), tryNowPendingIntent))
                .addAction(new NotificationCompat.Action(R.drawable.ic_notification_dont_try_anymore,
                        getResources().getString(R.string.image_upload_notification_do_not_try_anymore), donTTryAnymorePendingIntent))
                .setSmallIcon(R.drawable.ic_notif_small)
                .setOngoing(true);
    }

    private int getSmallIcon() {
       return R.drawable.ic_notif_small;
    }

    public void notify(int id, NotificationCompat.Builder notification) {
        // Posting again with the same id replaces the earlier notification.
        getManager().notify(id, notification.build());
    }
}
