/*
 * Full ad detail as Gson maps it, built on AdEditable's id and status flags. getIdentifier joins
 * the displayed fields with the parent identifier, so compareContentTo sees a change in any of
 * them, while compareIdTo compares ids only. contentToHtml and paramsToHtml turn content blocks
 * and parameters into small HTML fragments. The nested types mirror nested JSON objects, and
 * several of them give their own identifiers for that comparison.
 */
package sk.evlenex.isbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.evlenex.isbase.auth.AddressBroker;

public class AdDetail extends AdEditable {
    @SerializedName("user")
    private User user;

    @SerializedName("editable")
    private Editable editable;

    @SerializedName("addresses")
    private List<AddressBroker> addresses;

    @SerializedName("price")
    private String price;

    @SerializedName("priceNote")
    private String priceNote;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("location")
    private Location location;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("photos")
    private List<Photo> photos;

    @SerializedName("top")
    private boolean top;

    @SerializedName("highlight")
    private boolean highlight;

    @SerializedName("contentBlocks")
    private List<ContentBlock> contentBlocks;

    @SerializedName("parameters")
    private List<Parameter> parameters;

    @SerializedName("similarSearch")
    private SimilarSearch similarSearch;

    @SerializedName("idCategory")
    private long idCategory;

    @SerializedName("url")
    private String url;

    @SerializedName("highlightToolTip")
    private String highlightToolTip;

    @SerializedName("topToolTip")
    private String topToolTip;

    @SerializedName("subscriptionUrl")
    private String subscriptionUrl;

    @SerializedName("priceText")
    private String[] priceText;

    @SerializedName("tags")
    private String[] tags;

    @SerializedName("advertiserConditions")
    private String advertiserConditions;

    @SerializedName("hasObserver")
    private boolean hasObserver;


    @Override
    public boolean compareContentTo(LoadableItem item) {
        // Equal identifier strings count as equal content, so for example toggling top alone makes
        // two items differ.
        return getIdentifier().equals(item.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem item) {
        // getUniqueId comes from AdEditable and is the id alone, so an edited ad still matches
        // itself.
        return getUniqueId().equals(item.getUniqueId());
    }

    public String contentToHtml() {
        // Each block with values becomes its name in bold, a break, its values joined by ", " and
        // another break; for example, "Color" with ["red","blue"] gives "<b>Color</b><br>red,
        // blue<br>". Blocks without values are skipped, no blocks gives "", and text is inserted
        // as it is.
        if (contentBlocks.size() > 0) {
            StringBuilder output = new StringBuilder();

            for (ContentBlock block : contentBlocks) {
                if (block.values.size() > 0) {
                    output.append("<b>").append(block.name).append("</b>").append("<br>");

                    StringBuilder outputValue = new StringBuilder();

                    for (String value : block.values) {
                        if (outputValue.length() > 0) {
                            outputValue.append(", ");
                        }

                        outputValue.append(value.toString());
                    }

                    output.append(outputValue).append("<br>");
                }
            }

            return output.toString();
        } else {
            return "";
        }
    }

    public String getAddressIdentifier() {
        // Uses the list's string form, which comes from each AddressBroker's toString; null gives
        // "" so that the identifier stays stable.
        if (addresses != null) {
            return String.valueOf(addresses);
        }

        return "";
    }

    public List<AddressBroker> getAddresses() {
        return addresses;
    }

    public String getAdvertiserConditions() {
        return advertiserConditions;
    }

    public String getContent() {
        return content;
    }

    public List<ContentBlock> getContentBlocks() {
        return contentBlocks;
    }

    public String getEditableMessage() {
        // Requires editable to be present, whereas isAdEditable treats a missing editable as
        // editable.
        return editable.getMessage();
    }

    public String getHighlightToolTip() {
        return highlightToolTip;
    }

    public long getIdCategory() {
        return idCategory;
    }

    @Override
    public String getIdentifier() {
        // Null strings add "null" and booleans add "true" or "false". Timestamp, photos, content
        // blocks, parameters, tags, price text, the top tooltip, the subscription URL and
        // hasObserver are left out, so changes to those alone do not alter the identifier.
        return idCategory + title + price + priceNote + content + top + highlight + Location.getLocationIdentifier(location) + getAddressIdentifier() + getUserIdentifier() + url + highlightToolTip + advertiserConditions + super.getIdentifier();
    }

    public Location getLocation() {
        return location;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceNote() {
        return priceNote;
    }

    public String[] getPriceText() {
        return priceText;
    }

    public SimilarSearch getSimilarSearch() {
        return similarSearch;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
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

    public String getTopToolTip() {
        return topToolTip;
    }

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }

    public String getUserIdentifier() {
        if (user != null) {
            return user.getIdentifier();
        }

        return "";
    }

    public boolean hasContentBlocks() {
        return contentBlocks != null && contentBlocks.size() > 0;
    }

    public boolean isAdEditable() {
        // No editable object in the response means the ad counts as editable.
        if (editable != null) {
            return editable.isEditable();
        } else {
            return true;
        }
    }

    public boolean isHasObserver() {
        return hasObserver;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isTop() {
        return top;
    }

    public String paramsToHtml() {
        // Writes "name: value" pairs joined by ", " and always ends with the ad id; [Rooms=3] with
        // id 42 gives "<b>Rooms</b>: 3, <b>ID</b>: 42", and no parameters gives "<b>ID</b>: 42".
        StringBuilder output = new StringBuilder();

        for (Parameter param : parameters) {
            if (output.length() > 0) {
                output.append(", ");
            }

            output.append("<b>").append(param.name).append("</b>: ").append(param.value);
        }

        // A separator goes before the ID only when at least one parameter was written.
        if (output.length() > 0) {
            output.append(", ");
        }

        output.append("<b>ID</b>: ").append(getId());

        return output.toString();
    }

    public void setHasObserver(boolean hasObserver) {
        this.hasObserver = hasObserver;
    }

    public static class ContentBlock implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("values")
        private ArrayList<String> values;

        public String getName() {
            return name;
        }

        public ArrayList<String> getValues() {
            return values;
        }
    }

    public static class SimilarSearch implements Serializable {
        @SerializedName("category")
        private long category;

        @SerializedName("filter")
        private HashMap<String, Object> filter;

        public long getCategory() {
            return category;
        }

        public HashMap<String, Object> getFilter() {
            return filter;
        }
    }

    public static class Parameter implements Serializable, Identifiable {
        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        @Override
        public String getIdentifier() {
            return name + value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class User implements Serializable, Identifiable {
        @SerializedName("name")
        private String name;

        @SerializedName("advertisementCount")
        private int advertisementCount;

        @SerializedName("hash")
        private String hash;

        @SerializedName("rating")
        private RatingPreview rating;

        public int getAdvertisementCount() {
            return advertisementCount;
        }

        public String getHash() {
            return hash;
        }

        @Override
        public String getIdentifier() {
            // rating joins through its string form, so its toString decides how rating changes
            // affect the identifier.
            return name + advertisementCount + hash + rating;
        }

        public String getName() {
            return name;
        }

        public RatingPreview getRating() {
            return rating;
        }
    }

    /**
     * Boxed coordinates stay null when the JSON leaves them out.
     */
    public static class Gps implements Serializable {
        @SerializedName("latitude")
        private Double latitude;

        @SerializedName("longitude")
        private Double longitude;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }
    }

    public static class Location implements Serializable, Identifiable {
        @SerializedName("name")
        private String name;

        @SerializedName("gps")
        private Gps gps;

        @SerializedName("street")
        private String street;

        public static String getLocationIdentifier(Location location) {
            // Null-safe helper used by AdDetail.getIdentifier; a missing location adds "".
            if (location != null) {
                return location.getIdentifier();
            }

            return "";
        }

        public Gps getGps() {
            return gps;
        }

        @Override
        public String getIdentifier() {
            // Gps contributes its coordinates, so equal coordinate sets from different instances
            // give equal identifiers.
            return name + (gps != null ? gps.getLatitude() + "," + gps.getLongitude() : null) + street;
        }

        public String getName() {
            return name;
        }

        public String getStreet() {
            return street;
        }
    }
}
