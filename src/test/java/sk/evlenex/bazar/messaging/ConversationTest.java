/*
 * Signs in and drives one conversation: opening a thread from the inbox, sending a text, and
 * attaching a photo picked from the gallery. Each outcome is checked on the server through
 * Api.messages, whose first message the tests treat as the newest. For the photo, a small JPEG is
 * written to the cache and MediaStoreWithOnePhoto is registered under the MediaStore authority, so
 * the gallery lists only that file. The chooser's result is then handed back to the detail
 * activity with receiveResult.
 */
package sk.evlenex.bazar.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sk.evlenex.bazar.BazarTest;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.addAd.gallery.GalleryChooserActivity;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadDetailActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;

/** A conversation, read and answered (text, a photo from the gallery). */
public class ConversationTest extends BazarTest {

    @Test
    public void sellerReadsAndAnswersAThread() {
        signIn("test@bazar.sk");
        HomeActivity home = fromLauncher();
        ((ViewGroup) home.findViewById(R.id.bottom_menu_container)).getChildAt(3).performClick();
        ThreadsActivity threads = launch(ThreadsActivity.class, shadowOf(home).getNextStartedActivity());
        waitUntil("the thread", () -> shownText(threads.getWindow().getDecorView()).contains("Peter Horváth"));
        ViewGroup list = threads.findViewById(R.id.threads_recycler_view);
        ((SwipeLayout) list.getChildAt(0)).getSurfaceView().performClick();
        Intent next = shadowOf(threads).getNextStartedActivity();
        assertEquals(ThreadDetailActivity.class.getName(), next.getComponent().getClassName());

        ThreadDetailActivity detail = launch(ThreadDetailActivity.class, next);
        waitUntil("the messages", () -> shownText(detail.getWindow().getDecorView()).contains("dal by sa iPhone za 330"));
        // Opening the thread must leave getMyBazarCount at 0 on the server.
        assertEquals(0, Api.unreadMyBazar());

        ((EditText) detail.findViewById(R.id.message_edit_text)).setText("Dobrý deň, 350 € je konečná cena.");
        detail.findViewById(R.id.send_message_button).performClick();
        // The first message is polled until it equals the sent text, so the server lists the
        // newest message first.
        waitUntil("the answer on the server", () -> Api.messages(4002).get(0).getContent().equals("Dobrý deň, 350 € je konečná cena."));
    }

    @Test
    public void photoFromTheGalleryIsSentAsAnAttachment() throws IOException {
        signIn("test@bazar.sk");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_20240101.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap written as JPEG at quality 90 gives a real image file for the
            // gallery to list and the app to encode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreWithOnePhoto.path = photo.getPath();
        Robolectric.setupContentProvider(MediaStoreWithOnePhoto.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ThreadDetailActivity detail = launch(ThreadDetailActivity.class,
                ThreadDetailActivity.newConversationIntent(RuntimeEnvironment.getApplication(), "Peter Horváth", 4002, true, 0, false));
        waitUntil("the messages", () -> shownText(detail.getWindow().getDecorView()).contains("dal by sa iPhone za 330"));
        detail.findViewById(R.id.message_gallery_iv).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(GalleryChooserActivity.class.getName(), gallery.intent.getComponent().getClassName());

        GalleryChooserActivity chooser = launch(GalleryChooserActivity.class, gallery.intent);
        RecyclerView photos = chooser.findViewById(R.id.gallery_chooser_recycler_view);
        waitUntil("the gallery", () -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        // the photo is encoded on a background thread: until then "choose" asks to wait
        waitUntil("the photo chosen", () -> {
            // The press sits inside the condition, so it repeats on every poll; the first press
            // after encoding ends both the chooser and the wait.
            shadowOf(chooser).clickMenuItem(R.id.action_choose_photos);
            return chooser.isFinishing();
        });
        // Passes the chooser's result code and intent to the detail activity as the answer to its
        // gallery request.
        shadowOf(detail).receiveResult(gallery.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        waitUntil("the attachment on the server", () -> Api.messages(4002).get(0).getAttachments().size() == 1);
        // The attachment keeps the picked file's name.
        assertEquals("IMG_20240101.jpg", Api.messages(4002).get(0).getAttachments().get(0).getFileName());

        ((EditText) detail.findViewById(R.id.message_edit_text)).setText("Ešte jedna otázka.");
        detail.findViewById(R.id.send_message_button).performClick();
        waitUntil("the text on the server", () -> Api.messages(4002).get(0).getContent().equals("Ešte jedna otázka."));
        // The text sent after the photo is a separate message with no attachment, so the photo is
        // not sent a second time.
        assertEquals(0, Api.messages(4002).get(0).getAttachments().size());
    }

    /** The device's media store, holding one photo. */
    public static final class MediaStoreWithOnePhoto extends ContentProvider {
        /**
         * The file path every query returns. It is static because Robolectric creates the
         * provider, and it must be set before setupContentProvider and the gallery query.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI, selection or order, every query returns one row with the path in
            // DATA and "Camera" as the bucket, so the gallery sees one photo in one bucket.
            MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            photos.addRow(new Object[]{path, "Camera"});
            return photos;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
