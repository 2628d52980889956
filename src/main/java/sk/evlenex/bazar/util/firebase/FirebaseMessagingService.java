/*
 * Receives push messages, turns each into a system notification, and broadcasts unread counts.
 * onMessageReceived takes the text from the data "message" key, or else from the notification
 * body, and drops the push when neither is present. It defaults a missing type to marketing.
 * showNotification then switches on the type to choose a tap target and a NotificationHelper
 * builder. Type "3" either refreshes an open thread detail screen through App or posts a
 * notification and sends a local broadcast. Every notification is posted under
 * PUSH_NOTIFICATION_ID, so a newer push replaces the previous one.
 */
package sk.evlenex.bazar.util.firebase;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.SingleAdvertismentSearchData;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.bazar.util.constants.AppConstants;
import sk.evlenex.isbase.util.Logger;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService  {
    private static final String TYPE_INTERNAL_MESSAGING = "3";
    private static final String TYPE_MARKETING_DEFAULT = "4";

    public static final String TYPE_OBSERVER = "1";
    public static final String TYPE_REPORTER = "2";

    public static final String NEW_COUNTS_UPDATE_EVENT  = "new-counts-update-event";
    /**
     * Gson fills these fields from the "counts" JSON by their serialized names; a key that is
     * absent leaves its field at 0.
     */
    private  class Counts {
        @SerializedName("myBazar")
        int myBazar;
        @SerializedName("myPurchases")
        int myPurchases;
        int getMyBazar() {
            return myBazar;
        }

        int getMyPurchases() {
            return myPurchases;
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        registerToken(token);
    }

    private void registerToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger.d(getClass().getSimpleName(), getNotificationDebugMessage(remoteMessage));

        // Data-payload text wins; the notification body is only a fallback.
        String message = remoteMessage.getData().get(UtilPushNotification.KEY_MESSAGE);
        if (message == null) if (remoteMessage.getNotification() != null){
            message = remoteMessage.getNotification().getBody();
        }
        String type = remoteMessage.getData().get(UtilPushNotification.TYPE);
        String id = remoteMessage.getData().get(UtilPushNotification.ID);
        if (message != null) {
            if(type == null){
                // An untyped push with text falls through to the default branch and is shown as
                // marketing.
                type = TYPE_MARKETING_DEFAULT;
            }
            showNotification(type,id, message,remoteMessage);
            Logger.i(getClass().getSimpleName(), "Notification is shown");
        } else {
            Logger.i(getClass().getSimpleName(), "Notification message is empty");
        }
    }

    private void showNotification(String type, String id, String message, RemoteMessage remoteMessage) {
        PendingIntent pendingIntent = null;
        NotificationHelper notificationHelper = new NotificationHelper(this);
        Logger.i("Firebase Console","Messaging " + "notification");
        NotificationCompat.Builder notificationBuilder = null;
        if(type != null) {
            switch (type) {
                case TYPE_OBSERVER: {
                    Intent mainIntent = new Intent(this, HomeActivity.class);
                    // Two intents are passed, so tapping opens the ad detail on top of
                    // HomeActivity, and Back returns home.
                    Intent intent = AdDetailActivity.getAdDetailActivity(this, "single_ad_search", 0);
                    // The ad id is handed over through the SingleAdvertismentSearchData singleton
                    // rather than as an intent extra.
                    SingleAdvertismentSearchData.getInstance().setAdId(Long.parseLong(id));
                    // Every PendingIntent here uses request code 0, and FLAG_UPDATE_CURRENT keeps
                    // a matching pending intent but replaces its extras with the new ones.
                    pendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{mainIntent, intent}, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder = notificationHelper.getNotificationObserver(message);
                }
                break;
                case TYPE_REPORTER: {
                    Intent intent = MyReportersActivity.getIntentForActivityForResult(getBaseContext(), Long.parseLong(id));
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder = notificationHelper.getNotificationReporter(message);
                }
                break;
                case TYPE_INTERNAL_MESSAGING: {

                    long threadID = Long.parseLong(id);
                    App app = (App) getApplication();
                    boolean isInDetail = app.isDetailActivityActive();
                    // The thread counts as open only when the detail activity is active and shows
                    // the very thread id this push names.
                    boolean isSameThread = isInDetail
                            && app.getThreadIDFromDetailActivity() == threadID;


                    if (isInDetail && isSameThread) {
                        // In this branch no builder is made, so nothing is posted and the open
                        // screen refreshes instead.
                        app.updateMessageDetailActivity();
                    } else {
                        String title = "";
                        if (remoteMessage.getNotification() != null) {
                            title = remoteMessage.getNotification().getTitle();
                        }
                        Gson gson = new Gson();
                        String jsonRep = remoteMessage.getData().get(UtilPushNotification.Message.COUNTS);
                        Counts counts = gson.fromJson(jsonRep, Counts.class);
                        // The counts go out before the notification is built, so in-app badges
                        // update even if the user never taps it.
                        sendBroadcastToUpdateCounts(counts);

                        Logger.i("Firebase Console","Messaging push " + "notification");
                        notificationBuilder = notificationHelper.getNotificationInternalMessage(title,
                                remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : "");

                        Intent i = new Intent(this, ThreadsActivity.class);
                        Set<String> keys = remoteMessage.getData().keySet();
                        for(String key : keys){
                            // Every data entry, counts included, is copied as a string extra, so
                            // ThreadsActivity receives the whole payload.
                            i.putExtra(key, remoteMessage.getData().get(key));
                        }
                        pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

                    }
                }
                break;
                default: {
                    // Marketing pushes and unknown types both open HomeActivity.
                    pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder = notificationHelper.getNotificationMarketing(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : "",
                            message);
                }
            }
        }
        // A null builder, from the open-thread case, means nothing is posted; a content intent is
        // attached only when one was made.
        if(notificationBuilder != null) {
            if (pendingIntent != null) {
                notificationBuilder.setContentIntent(pendingIntent);
            }
            notificationHelper.notify(AppConstants.PUSH_NOTIFICATION_ID, notificationBuilder);
        }
    }

    /**
     * Builds log text only; body and title are listed when a notification part exists, otherwise
     * just the prefix remains.
     */
    private String getNotificationDebugMessage(RemoteMessage remoteMessage) {
        String msg;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            msg = "Notification received: ";
            RemoteMessage.Notification notificationInner = remoteMessage.getNotification();
            if (notificationInner.getBody() != null) {
                msg += "body: " + notificationInner.getBody() + ",";
            } else {
                msg += "body is empty(null) ,";
            }
            if (notificationInner.getTitle() != null) {
                msg += "title: " + notificationInner.getTitle() + ",";
            } else {
                msg += "title is empty(null) ,";
            }
        } else {
            msg = "Notification received: ";
        }
        return msg;
    }

    private void sendBroadcastToUpdateCounts(Counts counts) {
        Logger.d("sender", "Broadcasting message");
        // LocalBroadcastManager delivers only to receivers in this process registered for
        // NEW_COUNTS_UPDATE_EVENT.
        Intent intent = new Intent(NEW_COUNTS_UPDATE_EVENT);
        // You can also include some extra data.
        intent.putExtra("myBazar", counts.getMyBazar());
        intent.putExtra("myPurchases", counts.getMyPurchases());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


    }
}
