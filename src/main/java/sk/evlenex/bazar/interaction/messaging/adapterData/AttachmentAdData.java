/*
 * Holds one file attachment shown in a messaging list: its name, preview, size, URL, owner flag,
 * three send-status flags and an optional pending send request. List matching works in two ways.
 * compareIdTo matches items by file URL alone. compareContentTo matches the full identifier
 * string, which also includes the status flags, so a status change counts as changed content.
 */
package sk.evlenex.bazar.interaction.messaging.adapterData;

import java.io.Serializable;

import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;

public class AttachmentAdData implements MessageType, Serializable {
    private SendInternalMessageRequest.Request search;
    private String fileName;
    private String preview;
    private Long size;
    private String fileUrl;
    private Boolean isMessageOwner;
    /**
     * Status flags start as succeeding and added, with no failure. getIdentifier reads all three,
     * so each setter changes the identifier.
     */
    private boolean succeeding = true;
    private boolean addedSuccessfully = true;
    private boolean messageFailureStatus = false;

    public AttachmentAdData(String fileName, String preview, Long size, String fileUrl, Boolean isMessageOwner) {
        this.fileName = fileName;
        this.preview = preview;
        this.size = size;
        this.fileUrl = fileUrl;
        this.isMessageOwner = isMessageOwner;
    }

    public AttachmentAdData(){}

    @Override
    public void clearSearch() {
        this.search = null;
    }

    @Override
    public boolean compareContentTo(LoadableItem other) {
        return getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem other) {
        return getUniqueId().equals(other.getUniqueId());
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public String getIdentifier() {
        // Example: name "a.png", URL "u1" and flags true, true, false give "a.pngu1truetruefalse".
        // A null name or URL appears as "null" instead of failing.
        return fileName + fileUrl + String.valueOf(succeeding)
                +  String.valueOf(addedSuccessfully) + String.valueOf(messageFailureStatus);
    }

    public String getPreview() {
        return preview;
    }

    @Override
    public SendInternalMessageRequest.Request getSearch() {
        return search;
    }

    public Long getSize() {
        return size;
    }

    @Override
    public String getUniqueId() {
        // The URL is the identity for compareIdTo, so it must be non-null there, and two
        // attachments with the same URL match as the same item.
        return fileUrl;
    }

    @Override
    public boolean isAddedSuccessfully() {
        return addedSuccessfully;
    }

    @Override
    public boolean isFailureStatus() {
        return messageFailureStatus;
    }

    @Override
    public boolean isMessageOwner() {
        // The boxed owner flag is unboxed here, so it must be set, as the five-argument
        // constructor does, before this is called.
        return isMessageOwner;
    }

    @Override
    public boolean isSucceeding() {
        return succeeding;
    }

    @Override
    public void setAddedSuccessfully(boolean addedSuccessfully) {
        this.addedSuccessfully = addedSuccessfully;
    }

    @Override
    public void setFailureStatus(boolean messageFailureStatus) {
        this.messageFailureStatus = messageFailureStatus;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    @Override
    public void setSearch(SendInternalMessageRequest.Request search) {
        this.search = search;
    }

    @Override
    public void setSucceeding(boolean succeeding) {
        this.succeeding = succeeding;
    }
}
