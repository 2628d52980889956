/*
 * Chat message parsed from JSON, compared by message id and by a content string built from name,
 * id, read flag, owner flag and text. Timestamps and attachments are not part of that string, so a
 * change to them does not count as a content change.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Message implements LoadableItem {

    @SerializedName("messageId")
    private String idMessage = "";

    @SerializedName("content")
    private String content;

    @SerializedName("isOwner")
    private Boolean isMessageOwner;

    @SerializedName("timeString")
    private String timeString;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("isRead")
    private Boolean isRead = false;

    @SerializedName("name")
    private String name;

    @SerializedName("attachments")
    private ArrayList<Attachment> attachments;

    @Override
    public boolean compareContentTo(LoadableItem item) {
        return this.getIdentifier().equals(item.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem item) {
        return this.getUniqueId().equals(item.getUniqueId());
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public String getIdMessage() {
        return idMessage;
    }

    @Override
    public String getIdentifier() {
        // Example: name "A", id "7", unread, owned, content "hi" gives "A7falsetruehi"; a null
        // owner flag would appear as "null".
        return name +
                idMessage +
                isRead +
                isMessageOwner +
                content;
    }

    public String getName() {
        return name;
    }

    public Boolean getRead() {
        return isRead;
    }

    public String getTimeString() {
        return timeString;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getUniqueId() {
        return idMessage;
    }

    /**
     * Unboxes the Boolean, so the owner flag must have been set from JSON or through
     * setMessageOwner.
     */
    public boolean isMessageOwner() {
        return isMessageOwner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIdMessage(String idMessage) {
        this.idMessage = idMessage;
    }

    public void setMessageOwner(Boolean isMessageOwner) {
        this.isMessageOwner = isMessageOwner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
