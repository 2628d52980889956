/*
 * Contact with a hidden flag added to AbstractContact. The flag is prefixed to the inherited
 * identifier, so a hidden contact's identifier starts with "true" and toggling the flag changes
 * it.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

public class Contact extends AbstractContact {
    @SerializedName("isHidden")
    private boolean isHidden;

    public Contact() {
    }

    public Contact(int type, String value, boolean isHidden) {
        this.setType(type);
        this.setValue(value);
        this.isHidden = isHidden;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public String getIdentifier() {
        return isHidden + super.getIdentifier();
    }
}
