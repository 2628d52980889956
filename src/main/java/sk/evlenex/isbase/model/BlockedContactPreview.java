/*
 * Entry in a list of blocked contacts, identified by the hash under the JSON key pairHash and
 * compared by name, time and that hash.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

public class BlockedContactPreview implements LoadableItem {
    @SerializedName("pairHash")
    private String idHash;
    @SerializedName("name")
    private String contactName;
    @SerializedName("timeString")
    private String lastTime;

    /**
     * Local selection state, not part of getIdentifier, so selecting an entry does not make
     * compareContentTo report a change.
     */
    private boolean isSelected;

    @Override
    public boolean compareContentTo(LoadableItem item) {
        return this.getIdentifier().equals(item.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem item) {
        return this.getUniqueId().equals(item.getUniqueId());
    }

    public String getContactName() {
        return contactName;
    }

    @Override
    public String getIdentifier() {
        return contactName +
                lastTime +
                idHash;
    }

    public String getLastTime() {
        return lastTime;
    }

    @Override
    public String getUniqueId() {
        return idHash;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
