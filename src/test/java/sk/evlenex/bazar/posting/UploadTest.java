package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.facebook.network.connectionclass.ConnectionClassManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.addad.ImageUploadService;
import sk.evlenex.bazar.addad.InternetChangeService;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;

/** The ad's new photos uploaded in the background, with notifications of the progress. */
public class UploadTest extends PostingTest {

    @Test
    public void newPhotoUploadedAfterSaving() {
        run(savedWithNewPhoto());
        uploaded();
    }

    @Test
    public void failedUploadRetriedWhenTheConnectionIsBack() {
        waitingForBetterConnection();
        server.offline = false;
        run(action(2, R.string.image_upload_notification_try_now));
        run(started(ImageUploadService.class));
        uploaded();
    }

    @Test
    public void failedUploadResumedWhenTheBandwidthIsGoodAgain() {
        waitingForBetterConnection();
        server.offline = false;
        for (int i = 0; i < 10; i++) ConnectionClassManager.getInstance().addBandwidth(1_000_000, 1000); // the device measures a fast link
        await("resumed", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        run(started(InternetChangeService.class));
        run(started(ImageUploadService.class));
        uploaded();
    }

    /** Offline, two new photos that both fail end the upload with the failed notification. */
    @Test
    public void twoFailedPhotosEndTheUpload() {
        Intent upload = savedWithNewPhotos(2);
        server.offline = true;
        run(upload);
        await("upload failed", () -> getString(R.string.image_upload_notification_failed).equals(text(1, Notification.EXTRA_TITLE)));
    }

    /** The upload fails offline and the user taps "try later": the app waits for a better connection. */
    private void waitingForBetterConnection() {
        Intent upload = savedWithNewPhoto();
        server.offline = true;
        run(upload);
        await("upload failed", () -> getString(R.string.image_upload_notification_failed).equals(text(1, Notification.EXTRA_TITLE)));
        run(action(1, R.string.image_upload_notification_failed_try_later));
        run(started(InternetChangeService.class));
        await("waiting", () -> getString(R.string.image_upload_notification_waiting_to_better_connection).equals(text(2, Notification.EXTRA_TITLE)));
    }

    /** The success notification shows and the new photo reached the server, once. */
    private void uploaded() {
        await("upload done", () -> getString(R.string.image_upload_notification_success).equals(text(1, Notification.EXTRA_TEXT)));
        assertEquals(1, server.calls("POST users/advertisements/1015/photos/"));
    }

    /** The owner adds a camera photo to an ad and saves it: the upload service it starts. */
    private Intent savedWithNewPhoto() {
        return savedWithNewPhotos(1);
    }

    /** The same with this many new photos. */
    private Intent savedWithNewPhotos(int count) {
        AddEditAdActivity edit = ownersEditor("Akustická gitara");
        await("the ad and its photo", () -> shown(edit).contains("Akustická gitara") && photos(edit) == 1); // the photo row comes with the ad
        for (int i = 0; i < count; i++) takePhoto(edit);
        await("the new photos", () -> photos(edit) == 1 + count);
        submitWithSms(edit, "+421905123456");
        await("saved", () -> nextScreen(edit) != null);
        return started(ImageUploadService.class);
    }

    /** The service the app asked to start, checked to be of this class. */
    private static Intent started(Class<? extends Service> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Services still running: the system ends them with the test (a waiting one listens to the bandwidth of the next test). */
    private final List<ServiceController<?>> running = new ArrayList<>();

    @After
    public void destroyServices() {
        for (ServiceController<?> service : running) service.destroy();
    }

    /** Runs the service the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    private void run(Intent intent) {
        try {
            running.add(Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(int id, String extra) {
        return notification(id) == null ? null : String.valueOf(notification(id).extras.getCharSequence(extra));
    }

    /** What the notification's button with this title starts, when tapped. */
    private static Intent action(int id, int title) {
        for (Notification.Action a : notification(id).actions)
            if (getString(title).equals(String.valueOf(a.title))) return shadowOf(a.actionIntent).getSavedIntent();
        throw new AssertionError("no action " + getString(title));
    }

    private static String getString(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
