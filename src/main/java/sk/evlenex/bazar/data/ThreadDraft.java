/*
 * Keeps the text and sender contact details of a message being written, in one shared instance, so
 * the values persist until cleared. All fields start as empty strings. clear drops the shared
 * reference, so the next getInstance builds a fresh empty draft, while clearText resets only the
 * message and keeps the sender details.
 */
package sk.evlenex.bazar.data;

public class ThreadDraft {

    private static ThreadDraft instance;

    private String messageText = "";
    private String senderName = "";
    private String senderPhone = "";
    private String senderEmail = "";

    public static ThreadDraft getInstance(){
        if(instance == null)
            instance = new ThreadDraft();

        return instance;
    }

    public void clear(){
        // A ThreadDraft already held by a caller keeps its values; only later getInstance calls
        // see a new empty draft.
        instance = null;
    }

    public void clearText() {
        messageText = "";
    }

    public String getMessageText() {
        return messageText;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setMessageText(String editable) {
        this.messageText = editable;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }
}
