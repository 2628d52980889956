/*
 * Whether an ad may be edited, plus an optional message. getIdentifier gives "true" when the
 * message is null, and "falseExpired" for message "Expired".
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Editable implements Serializable, Identifiable {
    @SerializedName("isEditable")
    private boolean isEditable;
    @SerializedName("message")
    private String message;

    @Override
    public String getIdentifier() {
        return isEditable + (message != null ? message : "");
    }

    public String getMessage() {
        return message;
    }

    public boolean isEditable() {
        return isEditable;
    }
}
