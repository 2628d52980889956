/*
 * Uploads the photos of one ad to the server as a foreground-style chain, one image at a time, and
 * reports progress through notification id 1 and a local broadcast. onStartCommand picks a branch
 * from the intent's source and action extras; an add-image start builds an ImageUploadWrapper and
 * stores it in the shared ImageUploadQueue under the ad id. startExecuteNextImage polls one item,
 * ImageToBase64ConversionTask decodes, scales, rotates and encodes it off the main thread, and
 * runUploadImageRequest sends it, whose callbacks call startExecuteNextImage again until the
 * pending list is empty. executionFinished then shows either a success notification or a "try
 * later" action that restarts this service with the wait-for-better-connection action.
 */
package sk.evlenex.bazar.addad;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.util.firebase.NotificationHelper;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.AddPhotoRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ImageUploadService extends Service {

    public static final int INTENT_FROM_INTERNET_CHANGE_SERVICE = 200;
    public static final int INTENT_FROM_UNKNOWN_SOURCE = 201;
    public static final int INTENT_FROM_ADD_IMAGE = 202;
    public static final int INTENT_FROM_IMAGE_UPLOAD_SERVICE = 203;

    public static final int INTENT_ACTION_WAIT_FOR_BETTER_CONNECTION = 204;
    public static final int INTENT_ACTION_NO_VALID_ACTION = 205;
    public static final int INTENT_ACTION_CANCEL_UPLOAD = 206;

    public static final String INTENT_ACTION = "intent_action_action";
    public static final String INTENT_SOURCE = "intent_action_source";
    public static final String KEY_IMAGES = "images";

    /**
     * Extra key for the ad id; every lookup in imageUploadQueue uses this id, which
     * getUploadServiceIntent also writes into each ImageItem.
     */
    private static final String AD_KEY = "ad_key";
    /**
     * Set only when a conversion starts; the reconnect branch of onStartCommand starts a new chain
     * only while this is still null.
     */
    private ImageToBase64ConversionTask task;
    private ImageUploadQueue imageUploadQueue;
    /**
     * Holds the request in flight so onDestroy can cancel it.
     */
    private RetrofitManager<AddPhotoRequest.Result> imageUploadRequest;

    private NotificationHelper notificationHelper;
    /**
     * Created by showNotification; every later notification update reuses it, so showNotification
     * must run before the chain starts.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    /**
     * Set by the cancel action; while true, the upload callbacks skip executionFinished, so no
     * final notification replaces the dismissed one.
     */
    private boolean wasCanceled = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        imageUploadQueue = ImageUploadQueue.getInstance();

        Logger.d(this.getClass().getSimpleName(), "ImageUploadServiceHasStarted");
    }

    @Override
    public void onDestroy() {
        // Stops a running upload request when the service is destroyed.
        if (imageUploadRequest != null && imageUploadRequest.isExecuting()) {
            imageUploadRequest.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            int source = intent.getIntExtra(INTENT_SOURCE, INTENT_FROM_UNKNOWN_SOURCE);
            long adId = intent.getLongExtra(AD_KEY, -1L);
            Logger.d(ImageUploadService.class.getSimpleName(), "actual ad to upload: id " + adId);
            // A missing ad id asks the service to stop, but stopSelf does not return, so the
            // source branches below still run.
            if (adId == -1) {
                Logger.e(ImageUploadService.class.getSimpleName(), "Images has no id", new NullPointerException());
                stopSelf();
            }
            // Reconnect path: earlier failures are moved back to the pending list, and a chain is
            // started only if this instance has not yet run a conversion task.
            if (source == INTENT_FROM_INTERNET_CHANGE_SERVICE) { // upload service has started again
                ImageUploadWrapper wrapper = imageUploadQueue.getImageUploadWrapper(adId);
                if (wrapper != null) {
                    wrapper.moveUnsuccessfulImagesToUploadList();
                } else {
                    Logger.i(this.getClass().getSimpleName(), "image upload wrapper is null, it should not happen");
                }
                if (task == null && wrapper != null) {
                    showNotification(wrapper);
                    startExecuteNextImage(wrapper);
                }
            } else if (source == INTENT_FROM_ADD_IMAGE) { // upload service has been started first time
                // First start: any running InternetChangeService is stopped, and a new wrapper
                // built from the image extras is stored under the intent's ad id.
                Intent notificationIntent = new Intent(getApplicationContext(), InternetChangeService.class);

                ImageUploadWrapper wrapper = imageUploadQueue.getImageUploadWrapper(adId);
                if (wrapper != null) {
                    wrapper.moveUnsuccessfulImagesToUploadList();
                } else {
                    Logger.i(this.getClass().getSimpleName(), "image upload wrapper is null, it should not happen");
                }

                stopService(notificationIntent);
                ArrayList<ImageItem> imageItems = intent.getParcelableArrayListExtra(KEY_IMAGES);

                if (imageItems == null) {
                    Logger.e(new Logger.LoggerException("ImageUploadService", "Image list is not initialized"));
                    imageItems = new ArrayList<>();
                }

                // The local adId becomes the first item's id, used for the log and the broadcast;
                // getUploadServiceIntent sets every item's id to the extra's ad id, so the two
                // normally match.
                adId = getAdId(imageItems);
                Logger.d(this.getClass().getSimpleName(), "AdID is : " + adId);

                wrapper = new ImageUploadWrapper(imageItems);
                imageUploadQueue.addImageUploadWrapper(intent.getLongExtra(AD_KEY, -1), wrapper);
                showNotification(wrapper);
                startExecuteNextImage(wrapper);

                sendMessageBroadcast(adId, wrapper);
            } else if (source == INTENT_FROM_IMAGE_UPLOAD_SERVICE) {

                int upcomingAction = intent.getIntExtra(INTENT_ACTION, INTENT_ACTION_NO_VALID_ACTION);
                // "Try later" path: the notification is removed, this service stops, and
                // InternetChangeService is started with the ad id.
                if (upcomingAction == INTENT_ACTION_WAIT_FOR_BETTER_CONNECTION) {

                    Intent waitForBetterConnection = new Intent(getApplicationContext(), InternetChangeService.class);
                    waitForBetterConnection.putExtra("intent_action", 103);
                    waitForBetterConnection.putExtra(AD_KEY, adId);
                    dismissNotification();
                    stopSelf();
                    startService(waitForBetterConnection);
                } else if (upcomingAction == INTENT_ACTION_CANCEL_UPLOAD) {
                    wasCanceled = true;
                    imageUploadQueue.clear();
                    dismissNotification();
                    stopSelf();
                } else if (upcomingAction == INTENT_ACTION_NO_VALID_ACTION) {
                    Logger.i(this.getClass().getSimpleName(), "INTENT_ACTION_NO_VALID_ACTION : not implemented action invoked");
                    // Do nothing here for now
                }
            } else if (source == INTENT_FROM_UNKNOWN_SOURCE) {

                Logger.i(this.getClass().getSimpleName(), "INTENT_FROM_UNKNOWN_SOURCE : not implemented action invoked");
            }
        }

        return START_STICKY;
    }

    private boolean checkExternalStorageAccessPermission() {
        // The result gates startExecuteNextImage, which reads the image files from storage.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Counts the image as failed and parks it in the unsuccessful list, then goes on with the next
     * image, or ends the chain when none is left.
     */
    private void parkFailedImage(ImageUploadWrapper wrapper, ImageItem imageItem) {
        // The item's id is the ad id, so it doubles as the key of its wrapper in the queue.
        long wrapperId = imageItem.getId();
        wrapper.addFailedUploadedCount();
        wrapper.addImageToUnsuccessfulList(imageItem);
        sendMessageBroadcast(wrapperId, wrapper);
        if (wrapper.getCountOfImageToUpload() > 0) {
            updateNotificationCountAndProgress(wrapperId);
            startExecuteNextImage(wrapper);
        } else if (!wasCanceled) {
            executionFinished(wrapper, wrapperId);
        }
    }

    /**
     * Runs one step of the chain; the next step is started only from the upload callbacks or
     * parkFailedImage, so at most one image is converted or sent at a time.
     */
    private void startExecuteNextImage(ImageUploadWrapper wrapper) {

        if (checkExternalStorageAccessPermission()) {

            ImageItem imageItem = wrapper.pollFirstImageToUpload();
            // An empty pending list ends the service without a result notification.
            if (imageItem == null) {
                dismissNotification();
                stopSelf();
                return;
            }
            task = new ImageToBase64ConversionTask();
            task.execute(imageItem);
        } else {
            // Without storage permission the progress notification turns into a failure message
            // and the chain stops; builder and notificationManager must already be set by
            // showNotification.
            builder.setContentTitle(this.getString(R.string.image_upload_notification_failed))
                    .setContentText(this.getString(R.string.image_upload_notification_permission_denied_title))
                    .setProgress(0, 0, false);

            notificationManager.notify(1, builder.build());
            stopSelf();
        }
    }

    private void runUploadImageRequest(String base64Image, final ImageItem imageItem) {
        // Upload image
        final ImageUploadWrapper wrapper = imageUploadQueue.getImageUploadWrapper(imageItem.getId());

        if (wrapper != null) {
            // Earlier failures stay in the unsuccessful list until a reconnect moves them back.
            // Sends 1 while the wrapper's success counter is still 0 and 0 afterwards, e.g. the
            // first image sent for an ad gets 1 and every later one gets 0.
            int order = wrapper.getSuccessUploadedCount() == 0 ? 1 : 0;
            AddPhotoRequest request = new AddPhotoRequest(new AddPhotoRequest.Request(base64Image, imageItem.getOrder(), order, imageItem.getPass()), imageItem.getId());

            imageUploadRequest = new RetrofitManager<>(request);
            imageUploadRequest.execute(new SimpleRequestListener<AddPhotoRequest.Result>() {

                @Override
                public void onRequestSuccess(AddPhotoRequest.Result result) {
                    wrapper.addSuccessUploadedCount();
                    sendMessageBroadcast(imageItem.getId(), wrapper);
                    // The wrapper is read from the queue again rather than reusing the captured
                    // one; if the lookup gives null, the chain stops here.
                    ImageUploadWrapper finalWrapper = imageUploadQueue.getImageUploadWrapper(imageItem.getId());
                    if (finalWrapper != null) {
                        if (finalWrapper.getCountOfImageToUpload() > 0) {
                            updateNotificationCountAndProgress(imageItem.getId());
                            startExecuteNextImage(finalWrapper);
                        } else {
                            if (!wasCanceled) {
                                executionFinished(finalWrapper, imageItem.getId());
                            }
                        }
                    } else {
                        Logger.i(this.getClass().getSimpleName(), "image upload wrapper is null, it should not happen");
                    }
                }

                @Override
                public void onRequestFailure(Throwable error, AddPhotoRequest.Result responseBody) {
                    super.onRequestFailure(error, responseBody);
                    long wrapperId = imageItem.getId();
                    // A failed request parks the image so that a later reconnect can retry it.
                    ImageUploadWrapper imageUploadWrapper = imageUploadQueue.getImageUploadWrapper(wrapperId);

                    if (imageUploadWrapper != null) {
                        parkFailedImage(imageUploadWrapper, imageItem);
                    } else {
                        Logger.i(this.getClass().getSimpleName(), "image upload wrapper is null, it should not happen");
                    }
                }
            });
        } else {
            Logger.i(this.getClass().getSimpleName(), "image upload wrapper is null, it should not happen");
        }
    }

    /**
     * Ends the chain for one ad and leaves a final notification, then stops the service.
     */
    private void executionFinished(ImageUploadWrapper wrapper, long adId) {

        // Target of the "try later" action; it re-enters onStartCommand on the
        // wait-for-better-connection branch.
        Intent timerStarterIntent = new Intent(getApplicationContext(), ImageUploadService.class);
        timerStarterIntent.putExtra(INTENT_SOURCE, INTENT_FROM_IMAGE_UPLOAD_SERVICE);
        timerStarterIntent.putExtra(INTENT_ACTION, INTENT_ACTION_WAIT_FOR_BETTER_CONNECTION);
        timerStarterIntent.putExtra(AD_KEY, adId);

        int count = wrapper.getCountOfUnsuccessfullyUploadedImages();

        // The text is chosen by the failed count, e.g. 3 unsuccessful images use the 2-to-4 string
        // and 7 use the more-than-5 string.
        if (count > 0) {
            String text = "";
            if (count == 1) {
                text = String.format(getResources().getString(R.string.image_upload_notification_failed_reason_1), count);
            } else if (count > 1 && count <= 4) {
                text = String.format(getResources().getString(R.string.image_upload_notification_failed_reason_2_to_4), count);
            } else if (count > 4) {
                text = String.format(getResources().getString(R.string.image_upload_notification_failed_reason_more_than_5), count);
            }
            // The request code comes from the current time, so each such PendingIntent is separate
            // from earlier ones; FLAG_ONE_SHOT lets it fire once.
            PendingIntent pendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis(), timerStarterIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentText(text)
                    .setContentTitle(this.getString(R.string.image_upload_notification_failed))
                    .addAction(new NotificationCompat.Action(R.drawable.ic_notification_try_later, getResources().getString(R.string.image_upload_notification_failed_try_later), pendingIntent))
                    .setProgress(0, 0, false);
            notificationManager.notify(1, builder.build());
        } else {
            // Clearing mActions drops the cancel action added by showNotification before the Done
            // action is added.
            builder.setContentText(this.getString(R.string.image_upload_notification_success))
                    .setOngoing(false)
                    .setProgress(0, 0, false)
                    .setAutoCancel(true).mActions.clear();
            Intent intent = new Intent(this, MyAccountActivity.class);

            // The stack builder object will contain an artificial back stack for the started Activity.
            // This ensures that navigating backward from the Activity leads out of your app to the Home screen.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(MyAccountActivity.class);
            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            builder.addAction(new NotificationCompat.Action(R.drawable.ic_notification_try_now_button, getResources().getString(R.string.image_upload_notification_done), resultPendingIntent));
            notificationManager.notify(1, builder.build());
        }
        stopSelf();
    }

    private long getAdId(ArrayList<ImageItem> imageItems) {
        // An empty list gives 0 as the ad id.
        if (!imageItems.isEmpty()) {
            return imageItems.get(0).getId();
        } else {
            Logger.d(getClass().getSimpleName(), "List of photos to upload is empty. It should not to be");
            return 0;
        }
    }

    /**
     * Converts one ImageItem file to a Base64 JPEG string on a background thread and hands the
     * result back on the main thread.
     */
    private class ImageToBase64ConversionTask extends AsyncTask<ImageItem, Void, String> {

        private ImageItem imageItem;

        /**
         * Scales so that the longer side equals IMAGE_BASE_WIDTH, keeping the aspect ratio; e.g.
         * were the limit 1000, a 4000x3000 bitmap gives ratio 0.25 and becomes 1000x750, and
         * smaller images keep their size.
         */
        private Bitmap resize(Bitmap image) {
            int maxDimension = ISBaseConstant.IMAGE_BASE_WIDTH;
            int width = image.getWidth();
            int height = image.getHeight();
            if (width > maxDimension || height > maxDimension) {
                float ratio = ((float) maxDimension) / Math.max(width, height);
                if (ratio < 1) {
                    width = (int) (ratio * width);
                    height = (int) (ratio * height);
                }
            }
            return Bitmap.createScaledBitmap(image, width, height, true);
        }

        // Maps EXIF orientation values (6, 3, 8) to rotation angles
        private float exifToDegrees(int rotation) {
            // Any other value, including the default 1 used when the tag is missing, gives 0 and
            // leaves the bitmap as it is.
            if (rotation == 6) {
                return 90f;
            } else if (rotation == 3) {
                return 180f;
            } else if (rotation == 8) {
                return 270f;
            }
            return 0f;
        }

        public Bitmap rotateBitmap(Bitmap source, float angle) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }


        @Override
        protected String doInBackground(ImageItem... params) {
            imageItem = params[0];

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm = BitmapFactory.decodeFile(imageItem.getFilePath(), o);

            if (bm != null) {
                // Scaling happens before rotation, so the rotation works on the smaller bitmap.
                Bitmap resizedBitmap = resize(bm);
                try {
                    ExifInterface exif = new ExifInterface(imageItem.getFilePath());
                    resizedBitmap = rotateBitmap(resizedBitmap, exifToDegrees(exif.getAttributeInt("Orientation", 1)));
                } catch (IOException e) {
                    Logger.e(new Logger.LoggerException(getClass().getSimpleName(), e.getMessage()));
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting; NO_PADDING and NO_WRAP give one line
                // without trailing '=' characters.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] array = baos.toByteArray();
                return Base64.encodeToString(array, Base64.NO_PADDING | Base64.NO_WRAP);
            }
            // A file that cannot be decoded yields null; onPostExecute then parks the image in
            // the unsuccessful list and continues with the next image.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the request and the notification updates start from
            // there.
            if (result != null) {
                runUploadImageRequest(result, imageItem);
            } else {
                Logger.i(this.getClass().getSimpleName(), "Base64 were not generated, image not uploaded");
                ImageUploadWrapper wrapper = imageUploadQueue.getImageUploadWrapper(imageItem.getId());
                // If no wrapper is found, nothing starts the next image and the chain stops.
                if (wrapper != null) {
                    parkFailedImage(wrapper, imageItem);
                }
            }
        }
    }

    /**
     * Example: with 5 images, after 2 successes and 1 failure, 2 are pending and 1 is
     * unsuccessful, so the bar shows 3 of 5.
     */
    private void updateNotificationCountAndProgress(long wrapperId) {

        ImageUploadWrapper wrapper = imageUploadQueue.getImageUploadWrapper(wrapperId);

        if (wrapper != null) {

            int allMessagesCountInWrapper = wrapper.getAllMessagesCount();

            builder.setProgress(allMessagesCountInWrapper, wrapper.getSuccessUploadedCount() + wrapper.getFailedUploadedCount(), false);
            builder.setContentText(String.format(this.getString(R.string.image_upload_notification_progress_text_with_total), allMessagesCountInWrapper));

            notificationManager.notify(1, builder.build());
        } else {
            Logger.i(this.getClass().getSimpleName(), "image upload wrapper is null, it should not happen");
        }
    }

    private void dismissNotification() {
        // Falls back to the system service when showNotification has not run yet, e.g. on the
        // cancel or wait paths of a new instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    /**
     * Builds the progress notification with a cancel action that sends INTENT_ACTION_CANCEL_UPLOAD
     * back to this service, plus a tap target that opens MyAccountActivity.
     */
    private void showNotification(ImageUploadWrapper wrapper) {

        Intent dismissNotificationIntent = new Intent(this, ImageUploadService.class);
        dismissNotificationIntent.putExtra(INTENT_ACTION, INTENT_ACTION_CANCEL_UPLOAD);
        dismissNotificationIntent.putExtra(INTENT_SOURCE, INTENT_FROM_IMAGE_UPLOAD_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis(), dismissNotificationIntent, PendingIntent.FLAG_ONE_SHOT);

        notificationHelper = new NotificationHelper(this);
        notificationManager = notificationHelper.getManager();
        builder = notificationHelper.getNotification(
                this.getString(R.string.image_upload_notification_title),
                String.format(this.getString(R.string.image_upload_notification_progress_text_with_total), wrapper.getCountOfImageToUpload() + wrapper.getCountOfUnsuccessfullyUploadedImages()),
                1,
                "general_channel")
                .setProgress(wrapper.getCountOfImageToUpload() + wrapper.getCountOfUnsuccessfullyUploadedImages(), wrapper.getSuccessUploadedCount() + wrapper.getFailedUploadedCount(), false);

        // If the builder already carries two actions, the second is dropped before the cancel
        // action is added.
        if (builder.mActions.size() == 2) {
            builder.mActions.remove(1);
        }

        builder.addAction(new NotificationCompat.Action(R.drawable.ic_notification_dont_try_anymore, getResources().getString(R.string.image_upload_notification_do_not_try_anymore), pendingIntent))
                .setAutoCancel(true)
                .setOngoing(false);

        Intent intent = new Intent(this, MyAccountActivity.class);

        // The stack builder object will contain an artificial back stack for the started Activity.
        // This ensures that navigating backward from the Activity leads out of your app to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MyAccountActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent);

        // This call replaces the progress set above; e.g. 3 pending and 2 successful shows 2 of 5.
        builder.setProgress(wrapper.getCountOfImageToUpload() + wrapper.getSuccessUploadedCount(), wrapper.getSuccessUploadedCount(), false);
        notificationManager.notify(1, builder.build());
    }

    /**
     * Builds the first-start intent and, as a side effect, writes the ad id and pass into every
     * given item.
     */
    public static Intent getUploadServiceIntent(Context context, List<ImageItem> imageItems, long adId, String pass) {

        Intent intent = new Intent(context, ImageUploadService.class);
        // The copied list holds the same item objects, so the ids and pass set in the loop below
        // apply to the items the extra refers to.
        intent.putParcelableArrayListExtra(KEY_IMAGES, new ArrayList<>(imageItems));
        intent.putExtra(AD_KEY, adId);
        intent.putExtra(INTENT_SOURCE, INTENT_FROM_ADD_IMAGE);

        for (ImageItem item : imageItems) {
            item.setId(adId);
            item.setPass(pass);
        }

        return intent;
    }

    /**
     * Reports this ad's counters with LocalBroadcastManager, so only receivers inside this app
     * process get them.
     */
    private void sendMessageBroadcast(long adID, ImageUploadWrapper wrapper) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ACTION_UPDATE_PHOTO_UPLOAD_STATE");
        intent.putExtra("EXTRA_AD_ID", adID);
        intent.putExtra("EXTRA_SUCCESSFUL_UPLOAD_COUNT", wrapper.getSuccessUploadedCount());
        intent.putExtra("EXTRA_FAILED_UPLOAD_COUNT", wrapper.getFailedUploadedCount());
        intent.putExtra("EXTRA_TOTAL_UPLOAD_COUNT", wrapper.getAllMessagesCount());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
