/*
 * File attached to a message, either parsed from JSON or built from an outgoing request argument;
 * getIdentifier joins all four fields.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;

public class Attachment implements Serializable, Identifiable {
    @SerializedName("fileName")
    private String fileName;

    @SerializedName("preview")
    private String preview;

    @SerializedName("size")
    private Long size;

    @SerializedName("fileUrl")
    private String fileUrl;

    /**
     * The original file name fills both fileName and preview, and the Base64-encoded content goes
     * into fileUrl. size stays null, so getIdentifier shows "null" in its place.
     */
    public static Attachment createFromAttachmentArgument(SendInternalMessageRequest.Request.AttachmentArgument attachmentArgument) {
        Attachment attachment = new Attachment();
        attachment.fileName = attachmentArgument.getOriginalFileName();
        attachment.fileUrl = attachmentArgument.getBase64encodedFile();
        attachment.preview = attachmentArgument.getOriginalFileName();
        return attachment;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public String getIdentifier() {
        return fileName +
                preview +
                size +
                fileUrl;
    }

    public String getPreview() {
        return preview;
    }

    public Long getSize() {
        return size;
    }
}
