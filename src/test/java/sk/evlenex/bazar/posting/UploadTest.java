package sk.evlenex.bazar.posting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.addad.ImageUploadService;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;

/** Job 18: the ad's new photos uploaded in the background, with a notification of the progress. */
public class UploadTest extends PostingTest {

    @Test
    public void newPhotoUploadedAfterSaving() {
        HomeActivity home = home();
        signIn("test@bazar.sk");
        MyAccountActivity account = myAds(home);
        await("my ads", () -> shown(account).contains("Akustická gitara"));
        adRow(account, "Akustická gitara").findViewById(R.id.my_ads_item_menu_edit_container).performClick();
        AddEditAdActivity edit = launch(AddEditAdActivity.class, started(account, AddEditAdActivity.class));
        await("the ad and its photo", () -> photos(edit) == 1);
        takePhoto(edit);
        await("two photos", () -> photos(edit) == 2);
        submitWithSms(edit, "+421905123456");
        await("saved", () -> nextScreen(edit) != null);

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(ImageUploadService.class, upload).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await("upload done", () -> shadowOf(notifications).getNotification(1) != null && edit.getString(R.string.image_upload_notification_success)
                .equals(String.valueOf(shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertEquals(1, server.calls("POST users/advertisements/1015/photos/"));
    }
}
