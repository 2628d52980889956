/*
 * Holds the upload state of one ad: a pending list consumed from the front, a list of images that
 * failed, and success and failure counters. The service polls pending items one by one, parks
 * failures in the unsuccessful list, and a reconnect moves them back to the pending list. The
 * failure counter is not reset by that move.
 */
package sk.evlenex.bazar.addad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;

public class ImageUploadWrapper {

    private int successUploadedCount = 0;
    private int failedUploadedCount = 0;

    /**
     * Pending images in upload order; pollFirstImageToUpload takes from the front.
     */
    private LinkedList<ImageItem> list = new LinkedList<>();
    private LinkedList<ImageItem> unsuccessfulList = new LinkedList<>();

    public ImageUploadWrapper(ArrayList<ImageItem> itemsToUpload) {
        addAllImagesToUpload(itemsToUpload);
    }

    public void addAllImagesToUpload(Collection<ImageItem> itemsToUpload) {
        list.addAll(itemsToUpload);
    }

    public void addImageToUpload(ImageItem item) {
        list.add(item);
    }

    public void addFailedUploadedCount() {
        failedUploadedCount++;
    }

    public void addSuccessUploadedCount() {
        successUploadedCount++;
    }

    public void addImageToUnsuccessfulList(ImageItem item) {
        unsuccessfulList.add(item);
    }

    public int getAllMessagesCount() {
        // Failed images are counted through the unsuccessful list, not the failure counter, so the
        // total stays the same when they are moved back: 2 pending, 1 unsuccessful and 2
        // successful give 5 before and after the move.
        return getCountOfImageToUpload() + getCountOfUnsuccessfullyUploadedImages() + successUploadedCount;
    }

    public int getCountOfImageToUpload() {
        return list.size();
    }

    public int getSuccessUploadedCount() {
        return successUploadedCount;
    }

    public int getFailedUploadedCount() {
        return failedUploadedCount;
    }

    public int getCountOfUnsuccessfullyUploadedImages() {
        return unsuccessfulList.size();
    }

    public ImageItem pollFirstImageToUpload() {
        // Returns null when nothing is pending, which ends the service's chain.
        return list.pollFirst();
    }

    public void clear() {
        list.clear();
        unsuccessfulList.clear();
    }

    public void clearUnsuccessfulImagesToUploadList() {
        unsuccessfulList.clear();
    }

    public void moveUnsuccessfulImagesToUploadList() {
        // Retried images go after any images still pending.
        list.addAll(unsuccessfulList);
        unsuccessfulList.clear();
    }
}
