/*
 * Holds a single process-wide list of message attachments, each pairing Base64 text with the name
 * of its source file. The static save methods encode an image through ImageToBase64 and append the
 * result to the shared instance. isExceededBase64Data first drops entries whose name matches none
 * of the given image items, then compares the total Base64 length with a 15 MiB limit.
 * getAttachmentArguments returns the live list, so changes made through it change the draft
 * itself.
 */
package sk.evlenex.bazar.interaction.addAd.camera;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.GalleryListData;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.messaging.ImageToBase64;
import sk.evlenex.bazar.util.Flavor;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;
import sk.evlenex.isbase.util.Logger;

public class Base64ImageDraft {
    /*max size in bytes*/
    private static final long MAX_ATTACHMENT_SIZE = 1024 * 1024 * 15;
    private static final Base64ImageDraft ourInstance = new Base64ImageDraft();

    private Base64ImageDraft() {
        this.attachmentArguments = new ArrayList<>();
    }

    /**
     * Kept in insertion order; add does no duplicate check, so the same file name can appear more
     * than once.
     */
    private ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> attachmentArguments;


    public static Base64ImageDraft getInstance() {
        return ourInstance;
    }

    public void add(SendInternalMessageRequest.Request.AttachmentArgument attachmentArgument) {
        this.attachmentArguments.add(attachmentArgument);
    }

    public void delete(SendInternalMessageRequest.Request.AttachmentArgument argument) {
        // ArrayList.remove(Object) removes at most the first element equal to the argument; when
        // nothing matches, the list is left as it was and nothing reports it.
        this.attachmentArguments.remove(argument);
    }

    public ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> getAttachmentArguments() {
        return attachmentArguments;
    }

    /**
     * Adds up the length of each encoded string. Base64 text is ASCII, so this is its size in
     * bytes, roughly 4/3 of the raw image. Example: entries of 6,000,000 and 10,000,000 characters
     * total 16,000,000.
     */
    public int getSizeInBytes() {
        int size = 0;

        for (SendInternalMessageRequest.Request.AttachmentArgument argument : attachmentArguments) {
            size += argument.getBase64encodedFile().length();
        }

        return size;
    }

    public void resetData() {
        this.attachmentArguments.clear();
    }

    /**
     * Clears before copying, so newArguments must not be this draft's own list, or the draft ends
     * up empty.
     */
    public void setNewDataset(ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> newArguments) {
        this.attachmentArguments.clear();
        this.attachmentArguments.addAll(newArguments);
    }

    /**
     * Compares original file names and removes only the first entry that matches, leaving any
     * later duplicates. Returns false when no name matches.
     */
    public boolean delete(String fileName) {
        boolean isRemoved = false;
        SendInternalMessageRequest.Request.AttachmentArgument attachmentArgument = null;

        for (int i = 0; i < this.attachmentArguments.size(); i++) {

            if (this.attachmentArguments.get(i).getOriginalFileName().equals(fileName)) {
                attachmentArgument = this.attachmentArguments.get(i);
                break;
            }
        }

        if (attachmentArgument != null) {
            isRemoved = this.attachmentArguments.remove(attachmentArgument);
        }

        return isRemoved;
    }

    public static boolean isExceededBase64Data(List<? extends ImageItem> galleryListData, Base64ImageDraft base64ImageDraft) {
        boolean isExceeded = false;
        /*
         * Keep only the base 64 data whose files are still among the given image items.
         * */
        ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> tempBase64encodedList = new ArrayList<>();
        ArrayList<SendInternalMessageRequest.Request.AttachmentArgument> base64encodedList = base64ImageDraft.getAttachmentArguments();

        for (int i = 0; i < base64encodedList.size(); i++) {
            SendInternalMessageRequest.Request.AttachmentArgument base64element = base64encodedList.get(i);

            // The inner loop breaks on the first match, so each entry is kept at most once and in
            // draft order. Names are compared through getName alone, so files with the same name
            // in different folders still match.
            for (int j = 0; j < galleryListData.size(); j++) {
                ImageItem imageItem = galleryListData.get(j);

                if (base64element.getOriginalFileName().equals(imageItem.getOutputMediaFile().getName())) {
                    tempBase64encodedList.add(base64element);
                    break;
                }
            }
        }
        // The pruning is written back into the draft whatever the result, so this check also
        // changes the draft.
        base64ImageDraft.setNewDataset(tempBase64encodedList);

        int base64EncodedListSize = base64ImageDraft.getSizeInBytes();

        if (Flavor.isDebugMode()) {
            // Integer division truncates, so a total of 15,728,639 is logged as 14 MB.
            long sizeInMB = base64EncodedListSize / 1024L / 1024L;
            Logger.d(App.getLogTag(), "Size is: " + sizeInMB + " MB");
        }

        // The comparison is strictly greater, so a total of exactly 15,728,640 still passes.
        if (base64EncodedListSize > MAX_ATTACHMENT_SIZE) {
            isExceeded = true;
        }

        return isExceeded;
    }

    public static void saveBase64RepresentationToDraft(GalleryListData galleryListData) {

        // A null argument is only logged and nothing is added.
        if (galleryListData != null) {
            Base64ImageDraft attachmentDraft = Base64ImageDraft.getInstance();
            ImageToBase64 base64Transformer = new ImageToBase64();

            String base64String = base64Transformer.transform(galleryListData);

            attachmentDraft.add(new SendInternalMessageRequest.Request.AttachmentArgument(
                    base64String,
                    galleryListData.getOutputMediaFile().getName()
            ));
        } else {
            Logger.d(App.getLogTag(), "gallery data is null");
        }
    }

    /**
     * Unlike the overload above, this one has no null guard. The entry is named after
     * outputMediaFile, and that name is what isExceededBase64Data later matches against image
     * items.
     */
    public static void saveBase64RepresentationToDraft(byte[] rawImagePreviewData, File outputMediaFile) {
        Base64ImageDraft attachmentDraft = Base64ImageDraft.getInstance();
        ImageToBase64 base64Transformer = new ImageToBase64();

        String base64String = base64Transformer.transform(rawImagePreviewData, outputMediaFile);

        attachmentDraft.add(new SendInternalMessageRequest.Request.AttachmentArgument(
                base64String,
                outputMediaFile.getName()
        ));
    }
}
