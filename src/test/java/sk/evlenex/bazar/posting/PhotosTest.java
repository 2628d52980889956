/*
 * Checks that photos from either source land in the ad form's photo row. The camera test relies on
 * PostingTest.takePhoto. The gallery test puts three JPEGs in the media store with jpeg and builds
 * the gallery chooser from the intent the form started. It then selects two images and hands the
 * chooser's result back to the form with returnTo. photos leaves out the strip's trailing add
 * tile, so the expected counts are photos only.
 */
package sk.evlenex.bazar.posting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.addAd.gallery.GalleryChooserActivity;

/** Photos for the ad from the camera and from the gallery. */
public class PhotosTest extends PostingTest {

    @Test
    public void cameraPhotoJoinsTheForm() {
        AddEditAdActivity add = addForm(fromLauncher());
        takePhoto(add);
        await("photo in the form", () -> photos(add) == 1);
    }

    @Test
    public void galleryImagesJoinTheForm() throws Exception {
        // Three images give the chooser's grid three children; picking the first and third leaves
        // one out, so the form's count of 2 shows only selected images are passed.
        for (String name : new String[]{"bicykel1.jpg", "bicykel2.jpg", "bicykel3.jpg"}) jpeg(name);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddEditAdActivity add = addForm(fromLauncher());
        offer(add, "Vybrať z galérie");
        // Robolectric does not start activities from intents, so the chooser is built from the
        // intent the form actually started, keeping its extras.
        ActivityController<GalleryChooserActivity> gallery = Robolectric.buildActivity(GalleryChooserActivity.class, started(add, GalleryChooserActivity.class)).setup();
        RecyclerView grid = gallery.get().findViewById(R.id.gallery_chooser_recycler_view);
        await("gallery", () -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        // Confirms the selection through the options menu item; the chooser then finishes, and its
        // result code and intent are read back by returnTo.
        shadowOf(gallery.get()).clickMenuItem(R.id.action_choose_photos);
        await("gallery done", () -> gallery.get().isFinishing());
        returnTo(add, gallery.get());
        await("photos in the form", () -> photos(add) == 2);
    }

    /** A photo in the phone's media store, as the camera app leaves it. */
    private static void jpeg(String name) throws Exception {
        // Inserts a media store row, then queries its DATA column for the file path the store
        // assigned, and writes a JPEG there.
        ContentValues image = new ContentValues();
        image.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        image.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // A 320 by 240 solid blue bitmap, compressed as JPEG at quality 90.
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file;
        try (Cursor row = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The path's directory may not exist yet in the test file system, so it is created before
        // writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
