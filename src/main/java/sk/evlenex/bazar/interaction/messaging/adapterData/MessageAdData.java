/*
 * Holds one chat message for a messaging list: sender name, server id, read flag, owner flag, time
 * text and content, plus display flags and an optional pending send request. It is built either
 * from raw values or from a Message, and it gets a random local key at construction. compareIdTo
 * matches items by server id. compareContentTo matches a concatenated identifier that includes the
 * read state and the status flags, so toggling any of them makes the item compare as changed
 * content.
 */
package sk.evlenex.bazar.interaction.messaging.adapterData;

import java.io.Serializable;
import java.util.Random;

import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.Message;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;

public class MessageAdData implements MessageType, Serializable{
    private String name;
    /**
     * Defaults to an empty string, but the constructors overwrite it with the passed id.
     */
    private String idMessage = "";
    private Boolean isRead = false;
    private boolean arriveTimeIsVisible = false;
    private boolean messageAddedSuccessfully = true;
    private boolean messageFailureStatus = false;
    private boolean sendFromDevice = false;
    private boolean succeding = true;
    private Boolean isMessageOwner;
    private String timeString;
    private String content;
    /**
     * Drawn from a new Random at each construction and left out of both identity strings. Two
     * instances built from the same values therefore get different keys while still matching by id
     * and content.
     */
    private Long randomKey;
    private SendInternalMessageRequest.Request search;


    public MessageAdData(String name, String idMessage, Boolean isRead, Boolean isMessageOwner, String timeString, String content) {
        this.name = name;
        this.idMessage = idMessage;
        this.isRead = isRead;
        this.isMessageOwner = isMessageOwner;
        this.timeString = timeString;
        this.content = content;
        this.randomKey = new Random().nextLong();
    }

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

    public String getContent() {
        return content;
    }

    public String getIdMessage() {
        return idMessage;
    }

    @Override
    public String getIdentifier() {
        // Example: id "42", content "hi", unread, added, no failure, not sent from device and
        // succeeding give "42hifalsetruefalsefalsetrue". Time, name, owner and arrive-time
        // visibility are not included, so changing only those leaves compareContentTo true.
        return idMessage + content + isRead + String.valueOf(messageAddedSuccessfully)
                + String.valueOf(messageFailureStatus) + String.valueOf(sendFromDevice) + String.valueOf(succeding);
    }

    public Long getLocalKey() {
        return randomKey;
    }

    public Boolean getMessageOwner() {
        return isMessageOwner;
    }

    public String getName() {
        return name;
    }

    public Boolean getRead() {
        return isRead;
    }

    @Override
    public SendInternalMessageRequest.Request getSearch() {
        return search;
    }

    public String getTimeString() {
        return timeString;
    }

    @Override
    public String getUniqueId() {
        // This is the identity for compareIdTo. It must be non-null there, and messages that share
        // an id match each other.
        return idMessage;
    }

    @Override
    public boolean isAddedSuccessfully() {
        return messageAddedSuccessfully;
    }

    public boolean isArriveTimeIsVisible() {
        return arriveTimeIsVisible;
    }

    /**
     * Returns the same field as isArriveTimeIsVisible.
     */
    public boolean isArriveTimeVisible() {
        return arriveTimeIsVisible;
    }

    @Override
    public boolean isFailureStatus() {
        return messageFailureStatus;
    }

    @Override
    public boolean isMessageOwner() {
        // The boxed owner flag is unboxed here, so it must be non-null when this is called.
        return isMessageOwner;
    }

    public boolean isSendFromDevice() {
        return sendFromDevice;
    }

    public boolean isSucceding() {
        return succeding;
    }

    @Override
    public boolean isSucceeding() {
        // Reads the same field as isSucceding; this is the form the interface requires.
        return succeding;
    }

    @Override
    public void setAddedSuccessfully(boolean messageAddedSuccessfully) {
        this.messageAddedSuccessfully = messageAddedSuccessfully;
    }

    public void setArriveTimeIsVisible(boolean arriveTimeIsVisible) {
        this.arriveTimeIsVisible = arriveTimeIsVisible;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setFailureStatus(boolean messageFailureStatus) {
        this.messageFailureStatus = messageFailureStatus;
    }

    public void setIdMessage(String idMessage) {
        this.idMessage = idMessage;
    }

    public void setMessageOwner(Boolean messageOwner) {
        isMessageOwner = messageOwner;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    @Override
    public void setSearch(SendInternalMessageRequest.Request search) {
        this.search = search;
    }

    public void setSendFromDevice(boolean sendFromDevice) {
        this.sendFromDevice = sendFromDevice;
    }

    @Override
    public void setSucceeding(boolean succeding) {
        this.succeding = succeding;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }


    public MessageAdData(Message message){
        // Copies the message fields through the main constructor, so each wrap of the same Message
        // gets its own random local key.
        this(message.getName(), message.getIdMessage(), message.getRead(), message.isMessageOwner(), message.getTimeString(), message.getContent());
    }
}
