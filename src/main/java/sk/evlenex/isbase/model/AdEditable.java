/*
 * Base record for a loadable ad: the id plus three status flags from JSON. getUniqueId is the id
 * alone, and getIdentifier adds the flags, so compareIdTo matches the same ad while
 * compareContentTo also notices a status change.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

public class AdEditable implements LoadableItem {

    @SerializedName("id")
    private long id;

    @SerializedName("isActive")
    private boolean isActive = true;

    @SerializedName("isOwner")
    private boolean isOwner;

    @SerializedName("isAnonymous")
    private boolean isAnonymous;

    @Override
    public boolean compareContentTo(LoadableItem item) {
        return getIdentifier().equals(item.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem item) {
        return getUniqueId().equals(item.getUniqueId());
    }

    public long getId() {
        return id;
    }

    @Override
    public String getIdentifier() {
        // For example, id 7, active, not owner and not anonymous gives "7truefalsefalse".
        return String.valueOf(id) + isActive + isOwner + isAnonymous;
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
