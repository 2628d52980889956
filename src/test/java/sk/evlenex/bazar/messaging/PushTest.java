/*
 * Drives the app's FCM service with hand-built RemoteMessage bundles and uses Robolectric shadows
 * to check which notification is posted and which screens its pending intent starts. push builds
 * the bundle and hands it to a fresh service instance. tapNotification requires exactly one posted
 * notification and returns the intents saved in its content PendingIntent, in order. Tray
 * deliveries skip the service: launcherWith starts WelcomeActivity with the push extras and
 * returns the intent it forwards for the wanted screen. Each test then launches the expected
 * screens itself and waits for stub server data to be shown.
 */
package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.bazar.interaction.welcome.WelcomeActivity;
import sk.evlenex.bazar.util.firebase.FirebaseMessagingService;
import sk.evlenex.isbase.core.IsBasePrefs;

/** Pushes become notifications that open the right screen; tray pushes go through the launcher. */
public class PushTest extends BazarTest {

    @Test
    public void messagePushOpensTheConversation() {
        signIn("test@bazar.sk");
        // A non-null counts value makes push add the thread fields and the notification part, so
        // this bundle has both a data part and a notification part.
        push("3", "4002", "{\"myBazar\":1,\"myPurchases\":0}", "Peter Horváth", "Nová správa");
        // Only the threads list is opened by the tapped notification; the list then forwards to
        // the conversation, which is checked next.
        List<Intent> opened = tapNotification();
        assertEquals(ThreadsActivity.class.getName(), opened.get(0).getComponent().getClassName());
        // The detail screen exists only after ThreadsActivity has run with the tapped intent, and
        // it is read as that activity's next started activity.
        ThreadsActivity threads = launch(ThreadsActivity.class, opened.get(0));
        Intent detail = shadowOf(threads).getNextStartedActivity();
        assertEquals(ThreadDetailActivity.class.getName(), detail.getComponent().getClassName());
        ThreadDetailActivity conversation = launch(ThreadDetailActivity.class, detail);
        waitUntil("the conversation", () -> shownText(conversation.getWindow().getDecorView()).contains("dal by sa iPhone za 330"));
    }

    @Test
    public void messagePushForTheOpenConversationRefreshesItInsteadOfNotifying() {
        signIn("test@bazar.sk");
        // The thread with the same id as the coming push is opened and loaded before the push
        // arrives.
        ThreadDetailActivity conversation = launch(ThreadDetailActivity.class,
                ThreadDetailActivity.newConversationIntent(RuntimeEnvironment.getApplication(), "Peter Horváth", 4002, false, 0, false));
        waitUntil("the conversation", () -> shownText(conversation.getWindow().getDecorView()).contains("dal by sa iPhone za 330"));
        push("3", "4002", "{\"myBazar\":1,\"myPurchases\":0}", "Peter Horváth", "Nová správa");
        // An empty notification list is the only check here, and it is what separates this path
        // from messagePushOpensTheConversation.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void adAgentAndMarketingPushesOpenTheirScreens() {
        // With no counts, the text goes into the data key message and no notification part is
        // built; this test never signs in.
        push("1", "1005", null, null, "Cena inzerátu sa zmenila");
        List<Intent> opened = tapNotification();
        // This notification saves two intents, HomeActivity first and AdDetailActivity second;
        // only the second one is launched.
        assertEquals(HomeActivity.class.getName(), opened.get(0).getComponent().getClassName());
        AdDetailActivity ad = launch(AdDetailActivity.class, opened.get(1));
        waitUntil("the ad", () -> shownText(ad.getWindow().getDecorView()).contains("iPhone 12 64GB"));

        // The reporters hash is stored before the agent push, so the agent screen it opens has a
        // device hash to load with.
        IsBasePrefs.setReportersHash("777000111");
        push("2", "3002", null, null, "Nové inzeráty pre agenta");
        // tapNotification again demands exactly one posted notification, so the agent push must
        // not leave a second one next to the price push.
        MyReportersActivity agent = launch(MyReportersActivity.class, tapNotification().get(0));
        waitUntil("the agent's ads", () -> shownText(agent.getWindow().getDecorView()).contains("Horský bicykel Author"));

        // A null id is left out of the bundle entirely.
        push("4", null, null, null, "Víkendová akcia");
        assertEquals(HomeActivity.class.getName(), tapNotification().get(0).getComponent().getClassName());
    }

    @Test
    public void trayPushesAreRoutedByTheLauncher() {
        signIn("test@bazar.sk");
        // The extras reach WelcomeActivity directly, as if the push were tapped in the system
        // tray, so no service runs here.
        ThreadsActivity threads = launch(ThreadsActivity.class, launcherWith("3", "4002", ThreadsActivity.class));
        assertEquals(ThreadDetailActivity.class.getName(), shadowOf(threads).getNextStartedActivity().getComponent().getClassName());

        MyReportersActivity agent = launch(MyReportersActivity.class, launcherWith("2", "3001", MyReportersActivity.class));
        waitUntil("the agent's ads", () -> shownText(agent.getWindow().getDecorView()).contains("Škoda Octavia"));

        AdDetailActivity ad = launch(AdDetailActivity.class, launcherWith("1", "1005", AdDetailActivity.class));
        waitUntil("the ad", () -> shownText(ad.getWindow().getDecorView()).contains("iPhone 12 64GB"));
    }

    /** The launcher opened from the tray with a push's extras: the intent it starts for the wanted screen. */
    private static Intent launcherWith(String type, String id, Class<?> screen) {
        // The extras use the same type and id keys that push puts in the data part.
        Intent tray = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("type", type).putExtra("id", id);
        // setup() runs the whole create, start and resume cycle, so any forwarding the launcher
        // does has already happened when the queue is read.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tray).setup().get();
        List<String> started = new ArrayList<>();
        // Drains the queue of started activities. The update clause runs only when the body did
        // not return, so each non-matching screen is recorded for the failure message.
        for (Intent i; (i = shadowOf(welcome).getNextStartedActivity()) != null; started.add(i.getComponent().getClassName()))
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        throw new AssertionError(screen.getSimpleName() + " not started, only " + started);
    }

    /** An FCM message as the SDK hands it to the app's service (data plus an optional notification part). */
    private static void push(String type, String id, String counts, String title, String message) {
        Bundle b = new Bundle();
        b.putString("type", type);
        // A missing id is left out instead of being stored as null.
        if (id != null) b.putString("id", id);
        if (counts != null) {
            b.putString("counts", counts);
            // Only message pushes, marked by counts, get the thread type and the gcm.n.* keys;
            // RemoteMessage exposes the title and body keys as its notification part.
            b.putString("threadType", "0");
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", title);
            b.putString("gcm.n.body", message);
        } else {
            // Every other push carries its text only as a data field.
            b.putString("message", message);
        }
        // setupService creates a new service instance for each message, so no service state
        // carries over from one push to the next.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(b));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The intents the posted notification opens. */
    private static List<Intent> tapNotification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        // Zero notifications or several notifications both fail here.
        assertEquals(1, all.size());
        // getSavedIntents returns every intent the PendingIntent was built with, so a notification
        // that builds a back stack yields more than one.
        return Arrays.asList(shadowOf(all.get(0).contentIntent).getSavedIntents());
    }
}
