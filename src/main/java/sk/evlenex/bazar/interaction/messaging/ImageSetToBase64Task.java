/*
 * Converts a list of picked images into message attachments off the main thread. doInBackground
 * takes the first ImageWrapper and encodes each ImageItem through a single ImageToBase64 instance.
 * It pairs every Base64 string with the image file's name. The result is delivered through the
 * usual AsyncTask callback, and a null wrapper yields an empty list instead of null.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.os.AsyncTask;

import java.util.ArrayList;

import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;
import sk.evlenex.isbase.util.Logger;

public class ImageSetToBase64Task extends AsyncTask<ImageSetToBase64Task.ImageWrapper,
        Void, ArrayList<SendInternalMessageRequest.Request.AttachmentArgument>> {

    private ImageToBase64 imageToBase64;

    public ImageSetToBase64Task() {
        super();
        imageToBase64 = new ImageToBase64();
    }

    public static class ImageWrapper {
        ArrayList<ImageItem> imageItems;

        public ImageWrapper(ArrayList<ImageItem> imageItems) {
            this.imageItems = imageItems;
        }

        public ArrayList<ImageItem> getImageItems() {
            return imageItems;
        }
    }

    @Override
    protected ArrayList<SendInternalMessageRequest.Request.AttachmentArgument>
    doInBackground(ImageWrapper[] imageWrappers) {
        // Only the first wrapper is read; any further wrappers passed to execute are ignored.
        ImageWrapper imageWrapper = imageWrappers[0];
        ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> attachments = new ArrayList<>();
        if (imageWrapper != null) {
            for (ImageItem item : imageWrapper.getImageItems()) {
                // If a file cannot be decoded, transform returns null and that null goes into the
                // attachment unchanged. The list size therefore still equals the image count.
                String base64 = imageToBase64.transform(item);
                attachments.add(new SendInternalMessageRequest.Request.AttachmentArgument
                        (base64, item.getOutputMediaFile().getName()));
            }
            Logger.d(getClass().getSimpleName(),
                    "Set successfully returned. Size: " + attachments.size());
            return attachments;
        }
        Logger.d(getClass().getSimpleName(),
                "Empty set has been returned from async task");

        return attachments;
    }
}
