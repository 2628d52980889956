/*
 * Turns raw camera captures into square preview thumbnails, saves each rotated JPEG to the DCIM
 * Bazar_photos folder, and drives the camera screen's slide and icon-rotation animations.
 * initAdapter must run first, because it creates the list, adapter and thread pool that the
 * PhotoProcessTask started by addPictureDataToAdapter uses. Each capture appends a blank
 * placeholder on the UI thread, then rotates, saves and scales the image in the background and
 * queues a Base64 draft copy on the thread pool. Finally the finished item is swapped into the
 * placeholder's slot. onOrientationChanged compares the view's orientation code with the stored
 * window orientation and rotates icons through a lazily built CameraIconAnimation.
 */
package sk.evlenex.bazar.viewModel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.LinearLayout;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import sk.evlenex.bazar.interaction.addAd.camera.Base64ImageDraft;
import sk.evlenex.bazar.interaction.addAd.camera.ThreadPoolWrapper;
import sk.evlenex.bazar.interaction.addAd.camera.animation.CameraIconAnimation;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.CameraPicturePreviewAdapter;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageViewItem;
import sk.evlenex.bazar.viewModel.view.CameraActivityView;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class CameraActivityViewModel extends BaseViewModel<CameraActivityView>
{
    /**
     * Static, so every instance shares it and it can be set before any view model exists; it stays
     * 0 until setCameraSampleOrientationDegree is called.
     */
    private static int CAMERA_SAMPLE_ORIENTATION_DEGREE = 0;

    /**
     * Backing list of pictureAdapter; both stay null until initAdapter runs.
     */
    private ArrayList<ImageViewItem> imageViewsInAdapter;
    private CameraPicturePreviewAdapter pictureAdapter;
    private CameraIconAnimation cameraIconAnimation;
    private ThreadPoolWrapper threadPoolWrapper;

    public static int getCameraSampleOrientationDegree()
    {
        return CAMERA_SAMPLE_ORIENTATION_DEGREE;
    }

    /** Create a File for saving an image */
    private File getOutputMediaFile()
    {
        // If the folder is missing and mkdirs fails, null is returned, which makes
        // savePictureToPhone skip writing and doInBackground skip the Base64 draft.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Bazar_photos");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                Logger.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.GERMANY).format(new Date());
        File mediaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + "Bazar_photos"
                + File.separator + "IMG_"+ timeStamp + ".jpg");

        return mediaFile;
    }

    private void initThreadPool()
    {
        threadPoolWrapper = new ThreadPoolWrapper();
    }

    /**
     * Save file as a picture on mobile phone
     */
    private void savePictureToPhone(byte[] pictureData, File outputMediaFile)
    {
        // A null file is the failure signal from getOutputMediaFile, so nothing is written.
        if (outputMediaFile == null)
            return;

        try
        {
            // The finally closes the stream even when write throws; an IOException from either is
            // only logged, so callers cannot tell the file was not written.
            FileOutputStream fosMediaFile = new FileOutputStream(outputMediaFile);
            try
            {
                fosMediaFile.write(pictureData);
            }
            finally
            {
                fosMediaFile.close();
            }
        }
        catch (IOException ex)
        {
            Logger.e(getLogTag(), ex.getMessage(), ex);
        }
    }

    public static void setCameraSampleOrientationDegree(int cameraSampleOrientationDegree)
    {
        CAMERA_SAMPLE_ORIENTATION_DEGREE = cameraSampleOrientationDegree;
    }

    /**
     * Method to generate cropped bitmap and add to the adapter
     */
    public void addPictureDataToAdapter(byte[] data, final int finalPhotoSize, int orientation)
    {
        // The size and orientation are set before execute, so the background step sees the
        // requested thumbnail size and orientation code.
        PhotoProcessTask pp = new PhotoProcessTask();
        pp.heighOfSamplePicturePixels = finalPhotoSize;
        pp.orientation = orientation;
        pp.execute(data);
    }

    public void animationPictureSamplesContainerGoesDown()
    {
        LinearLayout layoutPhotoSamples = getView().getLayoutPhotoSamples();
        // Slides the sample container from its resting place down by its own layout height.
        ValueAnimator moveAnimationSamplePictureContainer = ObjectAnimator.ofFloat(layoutPhotoSamples, "translationY", 0, layoutPhotoSamples.getLayoutParams().height);
        // Glider applies a quint ease-out curve computed over 500 ms, which matches the set's
        // duration below so the curve and timing line up.
        moveAnimationSamplePictureContainer = Glider.glide(Skill.QuintEaseOut, 500, moveAnimationSamplePictureContainer);

        AnimatorSet moveEasingSet = new AnimatorSet();
        moveEasingSet.playTogether(moveAnimationSamplePictureContainer);
        moveEasingSet.setDuration(500);
        moveEasingSet.start();
    }

    public void animationPictureSamplesContainerGoesUp()
    {
        LinearLayout layoutPhotoSamples = getView().getLayoutPhotoSamples();

        // When the container already sits at 0, an up call does nothing.
        if (layoutPhotoSamples.getTranslationY() != 0)
        {
            ValueAnimator moveAnimationSamplePictureContainer = ObjectAnimator.ofFloat(layoutPhotoSamples, "translationY", layoutPhotoSamples.getTranslationY(), 0);
            moveAnimationSamplePictureContainer = Glider.glide(Skill.QuintEaseOut, 500, moveAnimationSamplePictureContainer);

            AnimatorSet moveEasingSet = new AnimatorSet();
            moveEasingSet.playTogether(moveAnimationSamplePictureContainer);
            moveEasingSet.setDuration(500);
            moveEasingSet.start();
        }
    }

    public CameraIconAnimation getCameraIconAnimation()
    {
        // Built only once, and only while a view is bound; before the first bound call this
        // returns null.
        if (cameraIconAnimation == null && getView() != null)
        {
            cameraIconAnimation = new CameraIconAnimation(this,
                    getView().getTurnFlashButton(),
                    getView().getTurnFlashTextView(),
                    getView().getTextViewSubmitData(),
                    getView().getImageViewSubmitData(),
                    getView().getCloseButton(),
                    getView().getPictureRecycleList());
        }

        return cameraIconAnimation;
    }

    public ArrayList<ImageViewItem> getImageViewsInAdapter()
    {
        return imageViewsInAdapter;
    }

    public CameraPicturePreviewAdapter getPictureAdapter()
    {
        return pictureAdapter;
    }

    /**
     * Returns size of the square crop for the bitmap
     */
    public int getSquareCropDimensionForBitmap(Bitmap bitmap)
    {
        // Side of the largest centred square, e.g. 4000×3000 gives 3000.
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    public ThreadPoolWrapper getThreadPoolWrapper()
    {
        return threadPoolWrapper;
    }

    public void initAdapter()
    {
        // Must run before addPictureDataToAdapter, since PhotoProcessTask reads this list, the
        // adapter and the thread pool.
        imageViewsInAdapter = new ArrayList<>();
        pictureAdapter = new CameraPicturePreviewAdapter(imageViewsInAdapter, this);
        initThreadPool();
    }

    public void onOrientationChanged(int orientation)
    {
        // The view turns the raw value into an orientation code; nothing happens unless that code
        // differs from the stored window orientation.
        int currentOrientation = getView().getCurrentOrientation(orientation);
        boolean orientationChanged = currentOrientation != getView().getWindowOrientation();

        // Update UI in the event of an orientation change
        if (orientationChanged)
        {
            // Read before setWindowOrientation overwrites it, so the icon animation knows both the
            // start and the end orientation.
            int previousOrientation = getView().getWindowOrientation();

            // 2 is landscape
            if (2 == currentOrientation)
            {// choose correct Animation depending on device's rotation
                // Each branch stores the new code, shows a debug notification and animates the
                // icons from previousOrientation to that code.
                getView().setWindowOrientation(2);
                getView().makeNotification("Landscape", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
                getCameraIconAnimation().animationIconsOrientation(getView().getWindowOrientation(), previousOrientation);  // argument for angle adjustment
            }
            // 1 is portrait
            if (1 == currentOrientation)
            {
                getView().setWindowOrientation(1);
                getView().makeNotification("Portrait", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
                getCameraIconAnimation().animationIconsOrientation(getView().getWindowOrientation(), previousOrientation);
            }
            if (getCameraIconAnimation().ORIENTATION_LANDSCAPE_LEFT == currentOrientation)
            {
                getView().setWindowOrientation(getCameraIconAnimation().ORIENTATION_LANDSCAPE_LEFT);
                getView().makeNotification("andscape left", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
                getCameraIconAnimation().animationIconsOrientation(getView().getWindowOrientation(), previousOrientation);
            }
        }
    }

    /**
     * Rotates, saves and scales a captured picture in the background.
     */
    private class PhotoProcessTask extends AsyncTask<byte[], Void, ImageViewItem>
    {
        /**
         * Holds the placeholder first; doInBackground replaces it with the finished item.
         */
        private ImageViewItem imageViewItem;
        /**
         * Index of the placeholder, recorded on the UI thread so onPostExecute overwrites the same
         * slot.
         */
        private int itemPosition;
        private int heighOfSamplePicturePixels;
        private int orientation;

        private byte[] adjustData(byte[] data, int orientation)
        {
            // Defaults to 90 degrees; code 2 gives 180, -1 gives 0, and any other code, such as 1,
            // keeps 90.
            int angle = 90;

            if (orientation == 2)//change rotation of an image
            {
                angle = 180;
            }
            else if (orientation == -1)
            {
                angle = 0;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 100, so the bytes saved and shown are the rotated image
            // rather than the original capture.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            return stream.toByteArray();
        }

        private Bitmap getBitmapFromData(byte[] dataOfNewPicture, int heightOfNewPicture)
        {
            Bitmap bmpOfNewPicture = BitmapFactory.decodeByteArray(dataOfNewPicture, 0, dataOfNewPicture.length);
            int dimension = getSquareCropDimensionForBitmap(bmpOfNewPicture);
            // extractThumbnail centre-crops to a square, which is then scaled, e.g. 3000×4000
            // becomes 3000×3000 and then 200×200 when finalPhotoSize is 200.
            bmpOfNewPicture = ThumbnailUtils.extractThumbnail(bmpOfNewPicture, dimension, dimension);

            return Bitmap.createScaledBitmap(bmpOfNewPicture, heightOfNewPicture, heightOfNewPicture, false);
        }

        @Override
        protected void onPreExecute()
        {
            // An empty item with no bitmap or file lets the list show a slot at once, while
            // processing runs.
            imageViewItem = new ImageViewItem(null, null);
            imageViewsInAdapter.add(imageViewItem);
            pictureAdapter.notifyDataSetChanged();
            // size() - 1 is the index of the item just appended.
            itemPosition = imageViewsInAdapter.size() - 1;
        }

        @Override
        protected ImageViewItem doInBackground(final byte[]... voids)
        {
            final byte[] finalData = adjustData(voids[0], orientation);
            final File outputMediaFile = getOutputMediaFile();
            savePictureToPhone(finalData, outputMediaFile);
            // The thumbnail is built from the rotated bytes, so it matches the saved file's
            // orientation.
            imageViewItem = new ImageViewItem(getBitmapFromData(finalData, heighOfSamplePicturePixels), outputMediaFile);

            if (outputMediaFile != null)
            {
                // Base64 encoding runs on the thread pool, so this task returns without waiting
                // for the draft to be written.
                threadPoolWrapper.submit(new Callable<Boolean>()
                {
                    @Override
                    public Boolean call()
                    {
                        Base64ImageDraft.saveBase64RepresentationToDraft(finalData, outputMediaFile);
                        return true;
                    }
                });
            }
            else
            {
                Logger.d(getLogTag(), "File is not saved to base64Draft");
            }

            return imageViewItem;
        }

        @Override
        protected void onPostExecute(ImageViewItem imageViewItem)
        {
            // Fills the slot recorded in onPreExecute, replacing the placeholder.
            imageViewsInAdapter.set(itemPosition, imageViewItem);

            pictureAdapter.notifyDataSetChanged();
        }
    }
}
