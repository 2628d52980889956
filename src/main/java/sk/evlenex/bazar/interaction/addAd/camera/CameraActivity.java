/*
 * Runs a portrait camera preview on a SurfaceView, takes JPEG shots and passes each one to
 * CameraActivityViewModel. The view model holds the sample adapter, so onCreate builds the adapter
 * only when none exists yet. The camera is opened in onResume and released in onPause. The preview
 * starts from whichever arrives last, the open camera or the created surface. A takingPicture flag
 * allows one shot at a time; the JPEG callback, a failed call and the release each clear it.
 * Submitting checks that every sample is ready. In restricted mode it also checks that the
 * Base64ImageDraft work is finished and under the size limit.
 */
package sk.evlenex.bazar.interaction.addAd.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseActivity;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.addAd.camera.animation.CameraIconAnimation;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageViewItem;
import sk.evlenex.bazar.viewModel.CameraActivityViewModel;
import sk.evlenex.bazar.viewModel.view.CameraActivityView;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Camera screen: takes photos, shows them in a strip of samples and returns them to the caller
 * with result code 2 under "camera_photos_parcelable_tag". The screen stays in portrait; only the
 * icons turn with the device.
 */
public class CameraActivity extends BaseActivity<CameraActivityView, CameraActivityViewModel>
        implements CameraActivityView, SurfaceHolder.Callback {

    /**
     * Number of photos the caller already holds; callers put it, this screen sets no limit by it.
     */
    public static final String NUM_PHOTO_TAKEN_KEY = "num_photo_taken_key";
    /**
     * Intent extra read in onCreate. It defaults to false, so an intent without it gives an
     * unrestricted camera.
     */
    private static final String RESTRICTED_IMAGES_SIZE_PARAM = "restricted_images_size_param";
    /**
     * Edge of a photo sample in dp, converted to pixels for each shot; a density of 2.0 gives 160
     * px.
     */
    private static final int SAMPLE_SIZE_DP = 80;

    private TextView textViewSubmitData;
    private ImageView imageViewSubmitData;
    private ImageView closeButton;
    private ImageView turnFlashButton;
    private TextView turnFlashTextView;
    private LinearLayout layoutPhotoSamples;
    private RecyclerView pictureRecycleList;
    private SurfaceView preview;

    /**
     * Null while paused, when the device has no camera, or when opening failed.
     */
    private Camera camera;
    /**
     * True from the takePicture call until its JPEG callback runs. The old Camera API does not
     * allow another shot before that callback has returned.
     */
    private boolean takingPicture;
    private OrientationEventListener orientationListener;
    /**
     * Orientation code as returned by getCurrentOrientation. It starts at 1, portrait, and is
     * passed with each shot to the view model.
     */
    private int windowOrientation = 1;
    private boolean restrictedImagesSize;

    /**
     * @param restrictedImagesSize the photos are also kept as Base64 attachments, whose total
     *                             size is checked before they are returned
     */
    public static Intent getCameraIntent(Context context, boolean restrictedImagesSize) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(RESTRICTED_IMAGES_SIZE_PARAM, restrictedImagesSize);
        return intent;
    }

    @Override
    public Class<CameraActivityViewModel> getViewModelClass() {
        return CameraActivityViewModel.class;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModelView(this);

        textViewSubmitData = findViewById(R.id.camera_submit_text);
        imageViewSubmitData = findViewById(R.id.camera_submit_image);
        closeButton = findViewById(R.id.camera_close_button);
        turnFlashButton = findViewById(R.id.camera_turn_flash_button);
        turnFlashTextView = findViewById(R.id.camera_turn_flash_text);
        layoutPhotoSamples = findViewById(R.id.camera_photo_samples_layout);
        pictureRecycleList = findViewById(R.id.camera_photo_samples_list);
        preview = findViewById(R.id.camera_preview);

        restrictedImagesSize = getIntent().getBooleanExtra(RESTRICTED_IMAGES_SIZE_PARAM, false);
        // Only a first start resets the draft, so Base64 attachments made before a recreation of
        // this screen are kept.
        if (restrictedImagesSize && savedInstanceState == null) {
            // Attachments left from an earlier session must not be sent with these photos.
            Base64ImageDraft.getInstance().resetData();
        }

        // The adapter lives in the view model, so after a recreation the existing adapter and its
        // photos are reused, not replaced.
        if (getViewModel().getPictureAdapter() == null) {
            getViewModel().initAdapter();
        }
        pictureRecycleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pictureRecycleList.setAdapter(getViewModel().getPictureAdapter());
        // With no photos yet, the sample strip is pushed down by its own height, out of view,
        // until the first shot raises it.
        if (getViewModel().getImageViewsInAdapter().isEmpty()) {
            layoutPhotoSamples.setTranslationY(layoutPhotoSamples.getLayoutParams().height);
        }

        // Portrait shows the submit text; the landscape poses swap it for the icon.
        textViewSubmitData.setText(R.string.save);
        // Scaled to zero so the submit icon is invisible at start; both the icon and the text call
        // submitPhotos.
        imageViewSubmitData.setScaleX(0.f);
        imageViewSubmitData.setScaleY(0.f);
        textViewSubmitData.setOnClickListener(v -> submitPhotos());
        imageViewSubmitData.setOnClickListener(v -> submitPhotos());
        closeButton.setOnClickListener(v -> finish());
        turnFlashButton.setOnClickListener(v -> switchFlashMode());
        findViewById(R.id.camera_take_photo_button).setOnClickListener(v -> takePhoto());
        // The preview depends on the surface, so the callbacks below start and stop it as the
        // surface comes and goes.
        preview.getHolder().addCallback(this);

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is reported when the device lies nearly flat; skipping it
                // keeps the last icon pose.
                if (orientation != ORIENTATION_UNKNOWN) {
                    getViewModel().onOrientationChanged(orientation);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        // Enabled only when the sensor can report orientation; otherwise the icons keep their last
        // pose.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        // The listener is turned off and the camera released before super.onPause, so no other app
        // is kept from the device while this screen is hidden. onResume can then open it again.
        orientationListener.disable();
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Opens only when no camera is held, so repeated onResume calls never open it twice. A
        // device with no camera skips this block, and takePhoto then uses the placeholder path.
        if (camera == null && Camera.getNumberOfCameras() > 0) {
            try {
                camera = Camera.open();
                // Turns the preview 90 degrees to fit the portrait-only screen.
                camera.setDisplayOrientation(90);
                // If the surface already exists, surfaceCreated ran while no camera was open, so
                // the preview has to start here. Otherwise surfaceCreated starts it later.
                if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
                    startPreview(preview.getHolder());
                }
            } catch (RuntimeException e) {
                Logger.e(getLogTag(), "Camera could not be opened", e);
                // Left null, so the next onResume tries again and showFlashMode hides the flash
                // controls.
                camera = null;
            }
        }
        // Runs even without a camera, so the flash controls always match what the camera supports.
        showFlashMode();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // Reset because a shot cut off by the release would otherwise leave the flag set and
            // block every later tap.
            takingPicture = false;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // setPreviewDisplay has to come before startPreview. An IOException is only logged,
            // which leaves the screen without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Logger.e(getLogTag(), "Camera preview could not be started", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can be created before onResume opens the camera; in that case openCamera
        // starts the preview instead.
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera itself is held until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void takePhoto() {
        // Taps made while a shot is running are ignored.
        if (takingPicture) {
            return;
        }
        if (camera != null) {
            takingPicture = true;
            try {
                // Only the JPEG callback is given. The camera stops its preview for a shot, so the
                // callback restarts it on the camera passed in before the flag is cleared.
                camera.takePicture(null, null, (data, takenBy) -> {
                    onPictureTaken(data);
                    takenBy.startPreview();
                    takingPicture = false;
                });
            } catch (RuntimeException e) {
                // Thrown when the preview is not running, e.g. before the surface exists.
                Logger.e(getLogTag(), "Picture could not be taken", e);
                takingPicture = false;
            }
        } else {
            // With no camera, the placeholder image goes through the same path as a real shot.
            onPictureTaken(null);
        }
    }

    /**
     * Stand-in for the camera device: with no camera (Robolectric has none), or one that hands back
     * no image data, a small grey placeholder JPEG is used, so the flow goes on and the view model
     * saves it to the photos folder like a real shot.
     */
    private void onPictureTaken(byte[] jpegData) {
        if (jpegData == null || jpegData.length == 0) {
            // A 640 x 480 grey bitmap compressed at JPEG quality 90 gives bytes the view model can
            // handle like a camera shot.
            Bitmap placeholder = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(Color.GRAY);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            placeholder.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            jpegData = stream.toByteArray();
        }
        // Raises the sample strip before the new photo is added to it.
        getViewModel().animationPictureSamplesContainerGoesUp();
        // Converts 80 dp to pixels and truncates the result; a density of 1.5 gives 120 px.
        int sampleSize = (int) (SAMPLE_SIZE_DP * getResources().getDisplayMetrics().density);
        // The current icon orientation is passed along with the bytes of the shot.
        getViewModel().addPictureDataToAdapter(jpegData, sampleSize, windowOrientation);
    }

    /**
     * Steps through the flash modes the camera supports; without a camera or flash the controls
     * are hidden.
     */
    private void switchFlashMode() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Cycles through the supported list. With modes off, auto, on and the current mode on at
        // index 2, the next index is (2+1)%3 = 0, which is off. A current mode missing from the
        // list has index -1, so the first mode is picked.
        int next = (modes.indexOf(parameters.getFlashMode()) + 1) % modes.size();
        parameters.setFlashMode(modes.get(next));
        camera.setParameters(parameters);
        showFlashMode();
    }

    private void showFlashMode() {
        // getSupportedFlashModes returns null when the camera has no flash setting, so both null
        // and an empty list hide the controls.
        List<String> modes = camera != null ? camera.getParameters().getSupportedFlashModes() : null;
        boolean hasFlash = modes != null && !modes.isEmpty();
        turnFlashButton.setVisibility(hasFlash ? View.VISIBLE : View.GONE);
        turnFlashTextView.setVisibility(hasFlash ? View.VISIBLE : View.GONE);
        if (hasFlash) {
            // The label shows the raw mode string from the camera parameters.
            turnFlashTextView.setText(camera.getParameters().getFlashMode());
        }
    }

    /**
     * Returns only when every photo is processed and, for size-restricted use, its Base64 copy is
     * done and within the attachment limit.
     */
    private void submitPhotos() {
        // A sample bitmap is filled in once its photo is processed, so a null one means the work
        // is still running.
        ArrayList<ImageViewItem> images = getViewModel().getImageViewsInAdapter();
        for (ImageViewItem image : images) {
            if (image.getBitmapSample() == null) {
                makeNotification(getString(R.string.photos_are_processing), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                return;
            }
        }
        if (restrictedImagesSize) {
            // Base64 copies are made on the view model's thread pool; checking the size before
            // that work ends would use an incomplete total.
            if (!getViewModel().getThreadPoolWrapper().isTransformationFinished()) {
                makeNotification(getString(R.string.photos_are_processing), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                return;
            }
            // Compares the samples against the running total held by the draft singleton.
            if (Base64ImageDraft.isExceededBase64Data(images, Base64ImageDraft.getInstance())) {
                makeNotification(getString(R.string.size_exceeded), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                return;
            }
        }

        Intent result = new Intent();
        // The caller gets a new list holding the same items, not the adapter's own list.
        result.putParcelableArrayListExtra(AddEditAdActivity.CAMERA_PHOTOS_PARCELABLE_TAG, new ArrayList<>(images));
        // The result code and the extra key are constants defined in AddEditAdActivity.
        setResult(AddEditAdActivity.CAMERA_PHOTOS_ACTIVITY_RESULT_CODE, result);
        finish();
    }

    /** This screen registers no network receiver. */
    @Override
    public void registerNetworkChangeReceiver(NetworkChangeReceiver networkChangeReceiver) {
    }

    /**
     * Nothing to remove, since the register method does nothing either.
     */
    @Override
    public void unregisterNetworkChangeReceiver(NetworkChangeReceiver networkChangeReceiver) {
    }

    @Override
    public TextView getTextViewSubmitData() {
        return textViewSubmitData;
    }

    @Override
    public RecyclerView getPictureRecycleList() {
        return pictureRecycleList;
    }

    @Override
    public ImageView getImageViewSubmitData() {
        return imageViewSubmitData;
    }

    @Override
    public ImageView getCloseButton() {
        return closeButton;
    }

    @Override
    public LinearLayout getLayoutPhotoSamples() {
        return layoutPhotoSamples;
    }

    @Override
    public TextView getTurnFlashTextView() {
        return turnFlashTextView;
    }

    @Override
    public ImageView getTurnFlashButton() {
        return turnFlashButton;
    }

    @Override
    public int getWindowOrientation() {
        return windowOrientation;
    }

    @Override
    public void setWindowOrientation(int rotation) {
        // The value stored here is the orientation attached to each later shot.
        windowOrientation = rotation;
    }

    /**
     * Maps the device rotation in degrees to 1 (portrait), 2 (turned clockwise) or
     * CameraIconAnimation.ORIENTATION_LANDSCAPE_LEFT; upside down keeps the current value.
     */
    @Override
    public int getCurrentOrientation(int rotate) {
        // Right angles with a 45-degree margin each way: 30 or 340 give 1, and 90 gives 2.
        if (rotate >= 315 || rotate < 45) {
            return 1;
        } else if (rotate < 135) {
            return 2;
        } else if (rotate >= 225) {
            // For example, 270 lands here.
            return CameraIconAnimation.ORIENTATION_LANDSCAPE_LEFT;
        }
        // From 135 to 224 degrees, upside down, the current pose is kept; 180, for example,
        // returns windowOrientation.
        return windowOrientation;
    }
}
