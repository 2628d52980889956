/*
 * Preview of one ad in a list, parsed by Gson, plus local selection and upload-count state.
 * compareIdTo and equals match items by getUniqueId. compareContentTo compares the long string
 * from getIdentifier, which joins the displayed fields, the photos, the editable state, the local
 * state and the supertype's identifier. A list can thus tell a changed ad from a new one, and a
 * change in selection or upload counts also counts as a content change.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class AdPreview extends AdEditable {
    @SerializedName("idCategory")
    private long idCategory;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;
    @SerializedName("priceText")
    private String[] priceText;
    @SerializedName("location")
    private String location;
    @SerializedName("content")
    private String content;
    @SerializedName("tags")
    private String[] tags;
    @SerializedName("hasObserver")
    private Boolean hasObserver;
    @SerializedName("editable")
    private Editable editable;
    @SerializedName("subscriptionUrl")
    private String subscriptionUrl;
    @SerializedName("clickCount")
    private long clickCount;
    @SerializedName("validTo")
    private long validTo;
    @SerializedName("top")
    private boolean top;
    @SerializedName("highlight")
    private boolean highlight;


    @SerializedName("photos")
    private ArrayList<PreviewPhotos> photos;

    /**
     * The fields below have no SerializedName; -1 means no count has been set yet. They enter
     * getIdentifier through getStateIdentifier, so changing them makes compareContentTo report a
     * difference.
     */
    private boolean isSelected = false;
    private int successUploadedCount = -1;
    private int failedUploadedCount = -1;
    private int totalCount = -1;

    @Override
    public boolean compareContentTo(LoadableItem item) {
        return this.getIdentifier().equals(item.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem item) {
        return this.getUniqueId().equals(item.getUniqueId());
    }

    /**
     * Any LoadableItem with the same unique id counts as equal, whatever its class.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LoadableItem) {
            return this.getUniqueId().equals(((LoadableItem) o).getUniqueId());
        }
        return false;
    }

    public long getClickCount() {
        return clickCount;
    }

    public String getContent() {
        return content;
    }

    public Editable getEditable() {
        return editable;
    }

    public String getEditableIdentifier() {
        if (this.editable != null) {
            return editable.getIdentifier();
        }
        return "";
    }

    /**
     * Assumes the editable block is present; getEditableIdentifier and isAdEditable are the
     * null-aware alternatives.
     */
    public String getEditableMessage() {
        return editable.getMessage();
    }

    public int getFailedUploadedCount() {
        return failedUploadedCount;
    }

    public Boolean getHasObserver() {
        return hasObserver;
    }

    public long getIdCategory() {
        return idCategory;
    }

    @Override
    public String getIdentifier() {
        // Changes only in timestamp, tags or subscriptionUrl do not enter this string, so
        // compareContentTo still reports the items as equal.
        return this.getUniqueId() +
                title +
                idCategory +
                price +
                getPriceTextIdentifier() +
                location +
                top +
                highlight +
                getPhotoIdentifier() +
                clickCount +
                validTo +
                content +
                hasObserver +
                getEditableIdentifier() +
                getStateIdentifier() +
                super.getIdentifier()
                ;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Joins photo identifiers in list order, so reordering photos changes the result; both a null
     * and an empty list give "".
     */
    public String getPhotoIdentifier() {
        if (photos != null) {
            StringBuilder builder = new StringBuilder();
            for (PreviewPhotos photo : photos) {
                builder.append(photo.getIdentifier());
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    public ArrayList<PreviewPhotos> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public String[] getPriceText() {
        return priceText;
    }

    public String getPriceTextIdentifier() {
        if (priceText != null) {
            // Arrays.hashCode depends on every element and its position, so equal texts in the
            // same order give the same code.
            return String.valueOf(Arrays.hashCode(priceText));
        } else {
            return "";
        }
    }

    public String getStateIdentifier() {
        // An unselected item whose counts were never set gives "false-1-1-1". After
        // setCountStatus(2, 1, 3) and setIsSelected(true) it gives "true213".
        return String.valueOf(isSelected) + successUploadedCount + failedUploadedCount + totalCount;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }

    public int getSuccessUploadedCount() {
        return successUploadedCount;
    }

    public String[] getTags() {
        return tags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getValidTo() {
        return validTo;
    }

    public boolean isAdEditable() {
        // An ad without an editable block is treated as editable.
        if (editable != null) {
            return editable.isEditable();
        } else {
            return true;
        }
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * These values feed getStateIdentifier, so calling this makes the item compare as changed in
     * compareContentTo.
     */
    public void setCountStatus(int successUploaded, int failedUploaded, int totalCount) {
        this.successUploadedCount = successUploaded;
        this.failedUploadedCount = failedUploaded;
        this.totalCount = totalCount;
    }

    public void setHasObserver(Boolean hasObserver) {
        this.hasObserver = hasObserver;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
