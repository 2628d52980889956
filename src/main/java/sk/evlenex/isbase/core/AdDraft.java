package sk.evlenex.isbase.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.model.AdDraftImageItem;
import sk.evlenex.isbase.model.AdErrors;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

/**
 * AdDraft represents draft for advertisements that contains attributes & parameters
 * for advertisement.
 */

@SuppressWarnings("unused")
public class AdDraft extends CoreObject implements Serializable {
    /**
     * Shared draft returned by getInstance and cleared by reset. Gson skips static fields, so this
     * reference is never written into the persisted JSON.
     */
    private static AdDraft INSTANCE;

    /**
     * Sentinel for "no category chosen". It is the default for category until setCategory is
     * called.
     */
    public static final Long NO_SELECTION = -1L;

    @SerializedName("ad_errors")
    private AdErrors adErrors;

    @SerializedName("address")
    private Address address = new Address();

    @SerializedName("agreementChk")
    private Boolean agreementChk;

    /**
     * Starts at NO_SELECTION (-1), not null, so getCategory on a fresh draft returns -1.
     */
    @SerializedName("category")
    private Long category = NO_SELECTION;

    @SerializedName("joinToContest")
    private Boolean contestChk;

    @SerializedName("editOnly")
    private Boolean editOnly = false;

    @SerializedName("idAddress")
    private Long idAddress;

    /**
     * -1 by default, not null. The same applies to idFirm below.
     */
    @SerializedName("idAdvertisement")
    private Long idAdvertisement = -1L;

    /**
     * Primitive long, so it is 0 when never set or when absent from the stored JSON, and never
     * null.
     */
    @SerializedName("idBroker")
    private long idBroker;

    @SerializedName("idFirm")
    private Long idFirm = -1L;

    @SerializedName("images")
    private List<AdDraftImageItem> images = new ArrayList<>();

    @SerializedName("location")
    private Location location;

    /**
     * Holds the Base64 form produced by setNewPassword, not the raw text.
     */
    @SerializedName("newPassword")
    private String newPassword;

    @SerializedName("parameters")
    private Params parameters = new Params();

    /**
     * Holds the Base64 form produced by setPassword, not the raw text.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("priceOptions")
    private Long priceOptions;

    @SerializedName("priceNotifications")
    private Integer priceNotifications;

    @SerializedName("priceNote")
    private String priceNote;

    @SerializedName("text")
    private Text text = new Text();

    @SerializedName("user")
    private User user;

    @SerializedName("verify_crypt")
    private String verifyCrypt;

    /**
     * GetAdDraft
     * Get instance of a AdDraft, if it is already saved and persisted to preferences,
     * function will automatically load that Json saved as String and by using GSON
     * converts it to an AdDraft object, if there was some exception during parsing from JSON
     * a new instance of an AdDraft will be created instead.
     *
     * @return AdDraft instance
     */
    public static AdDraft getInstance() {
        // Loads only once per process. Later calls return the same object until reset clears it.
        if (INSTANCE == null) {
            String json;

            // Throws IllegalStateException if IsBasePrefs was never initialised, which happens
            // when no IsbaseConfiguration has been built.
            json = IsBasePrefs.getAdvertisementDraftJson();

            // Null means nothing was saved, or the draft file was cleared by reset.
            if (json != null) {
                try {
                    // Gson uses the private no-argument constructor, so keys missing from the JSON
                    // keep their field defaults, such as category -1. Long values that save wrote
                    // as strings are read back by Gson's number handling.
                    INSTANCE = new Gson().fromJson(json, AdDraft.class);
                    Logger.d(ISBaseConstant.getTag(), "Draft reloaded");
                } catch (JsonSyntaxException e) {
                    Logger.e(new Logger.LoggerException(ISBaseConstant.getTag(), "Error parsing persisted draft"));
                }
            }

            // Covers both cases: no stored JSON, or JSON that failed to parse.
            if (INSTANCE == null) {
                INSTANCE = new AdDraft();
            }
        }
        return INSTANCE;
    }

    private AdDraft() {

    }

    /**
     * Creates a draft separate from the shared instance. With editOnly true, save and reset refuse
     * to act.
     */
    @SuppressWarnings("SameParameterValue")
    public AdDraft(boolean editOnly) {
        this.editOnly = editOnly;
    }

    /**
     * AddImage
     * Adds AdDraftImageItem to List of images. This List of images is used to store
     * attached images with advertisement.
     *
     * @param imageItem Image item that will be added to list of images
     */
    public void addImage(AdDraftImageItem imageItem) {
        images.add(imageItem);
    }

    /**
     * AddParameter
     * Adds a parameter to list parameters with specified key and value.
     *
     * @param key   key that will be used as key of given parameter
     * @param value value of the parameter
     */
    public void addParameter(String key, Object value) {
        // The value must be a non-empty ArrayList whose first element is not null. A value of any
        // other type throws ClassCastException. The null check comes first so the casts are
        // reached only for a non-null value.
        if (key == null || key.equals("") || value == null || ((ArrayList) value).size() == 0 || ((ArrayList) value).get(0) == null) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to add parameter for category: " + getCategory() + " Parameter key or value is null or empty!"));
            return;
        }

        // An existing key is overwritten, not duplicated.
        parameters.put(key, value);
    }

    /**
     * AddTextParam
     * Adds a text parameter with specified key and value to Text of objects
     * KeyValue list
     *
     * @param key   key that will be used as key of given parameter
     * @param value value of the parameter
     */
    public void addTextParam(String key, String value) {
        // Empty strings are rejected as well as null, so a text entry can never be set to "".
        if (key == null || key.equals("") || value == null || value.equals("")) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to add text parameter for category: " + getCategory() + " Parameter key or value is null or empty!"));
            return;
        }

        // Replaces any earlier value for the same key.
        text.put(key, value);
    }

    /**
     * Getter for field adErrors
     *
     * @return adErrors
     */
    public AdErrors getAdErrors() {
        return adErrors;
    }

    /**
     * Getter for field address
     *
     * @return address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Getter for field category
     *
     * @return category
     */
    public Long getCategory() {
        return category;
    }

    /**
     * GetEmailWithCheck
     * Checks if the email is added and decode it
     *
     * @return if the email is defined, returns decoded email
     */
    public String getEmailWithCheck() {
        // Returns "" instead of null when there is no address or email, so callers can use the
        // result directly.
        if (getAddress() != null && getAddress().getEmailAndDecode() != null) {
            return getAddress().getEmailAndDecode();
        }
        return "";
    }

    /**
     * GetEncodedPassword
     * Get password from AdDraft in Base64 encoded format, as setPassword stored it
     *
     * @return password in base64 format
     */
    public String getEncodedPass() {
        return password;
    }

    public Long getIdAddress() {
        return idAddress;
    }

    /**
     * Getter for field idAdvertisement, default value is -1
     *
     * @return idAdvertisement
     */
    public Long getIdAdvertisement() {
        return idAdvertisement;
    }

    /**
     * Getter for field idBroker
     *
     * @return idBroker
     */
    public long getIdBroker() {
        return idBroker;
    }

    /**
     * Getter for field idFirm, default value is -1
     *
     * @return idFirm
     */
    public Long getIdFirm() {
        return idFirm;
    }

    /**
     * Getter for field images
     *
     * @return images
     */
    public List<AdDraftImageItem> getImages() {
        return images;
    }

    /**
     * Getter for field location
     *
     * @return location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * GetNameWithCheck
     * Checks if the name is added and return name
     *
     * @return if name is defined, returns name
     */
    public String getNameWithCheck() {
        // Returns "" when the user or the name is missing.
        if (getUser() != null && getUser().getName() != null) {
            return getUser().getName();
        }
        return "";
    }

    /**
     * Getter for field newPassword
     *
     * @return newPassword
     */
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Getter for field parameters
     *
     * @return parameters
     */
    public Params getParameters() {
        return parameters;
    }

    /**
     * Getter for field password
     *
     * @return password
     */
    public String getPassword() {
        return password;
    }

    /**
     * GetPhoneWithCheck
     * Checks if the phone is added and return phone
     *
     * @return if phone is defined, returns phone
     */
    public String getPhoneWithCheck() {
        if (getAddress() != null && getAddress().getPhone() != null) {
            return getAddress().getPhone();
        }
        return "";
    }

    /**
     * Getter for field priceNote
     *
     * @return priceNote
     */
    public String getPriceNote() {
        return priceNote;
    }

    /**
     * Getter for field priceNotifications
     *
     * @return priceNotifications
     */
    public Integer getPriceNotifications() {
        return priceNotifications;
    }

    /**
     * Getter for field priceOptions
     *
     * @return priceOptions
     */
    public Long getPriceOptions() {
        return priceOptions;
    }

    /**
     * Getter for field text
     *
     * @return text
     */
    public Text getText() {
        return text;
    }

    /**
     * Getter for text value
     *
     * @param key key of the value in Map that should be returned
     * @return value of text field of the specified key
     */
    public String getText(String key) {
        // Null when the key is absent.
        return text.get(key);
    }

    /**
     * Getter for field user
     *
     * @return user
     */
    public User getUser() {
        return user;
    }

    /**
     * Getter for field verifyCrypt
     *
     * @return verifyCrypt
     */
    public String getVerifyCrypt() {
        return verifyCrypt;
    }

    /**
     * Getter for field agreementChk
     *
     * @return agreementChk
     */
    public Boolean isAgreementChk() {
        return agreementChk;
    }

    /**
     * Getter for field contestChk
     *
     * @return contestChk
     */
    public Boolean isContestChk() {
        return contestChk;
    }

    /**
     * Getter for field editOnly
     *
     * @return editOnly
     */
    public Boolean isEditOnly() {
        return editOnly;
    }

    /**
     * RemoveImage
     * Removes specific image from images list
     *
     * @param imageItem image that should be removed from images list
     * @return success/fail with value true/false
     */
    public Boolean removeImage(AdDraftImageItem imageItem) {
        // Removes only the first element equal to imageItem. Returns false if none matched.
        return images.remove(imageItem);
    }

    /**
     * RemoveParameter
     * Removes a specific parameter from parameters list, using parameter key.
     *
     * @param key key of the parameter that should be removed
     */
    public void removeParameter(String key) {
        if (key == null || key.equals("")) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to remove parameter for category: " + getCategory() + " Parameter key is null or empty!"));
            return;
        }
        // Removing a key that is not present has no effect.
        parameters.remove(key);
    }

    /**
     * RemoveTextParam
     * Removes a specific text parameter from text list, using parameter key.
     *
     * @param key key of the parameter that should be removed
     */
    public void removeTextParam(String key) {
        if (key == null || key.equals("")) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to remove text parameter for category: " + getCategory() + " Parameter key is null or empty!"));
            return;
        }
        text.remove(key);
    }

    /**
     * Reset
     * Wipe out instance of AdDraft and clear data persisted in preferences.
     * If instance of AdDraft is in editOnly mode, AdDraft will not be destroyed.
     */
    public void reset() {
        // Unboxes the Boolean, so a draft whose editOnly was set to null throws
        // NullPointerException here. The same applies in save.
        if (editOnly) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Unable to reset ad draft because draft is in edit only mode!"));
            return;
        }
        // Clears the shared instance whichever draft this is called on. Because the stored JSON is
        // also cleared, the next getInstance starts from an empty draft.
        INSTANCE = null;
        // Wipes the whole draft preferences file, not just the draft key.
        IsBasePrefs.clearAdvertisementDraftJson();
    }

    /**
     * Save
     * Saves state of the instance. This function saves current instance of AdDraft with all of the
     * attributes and persist that object in to Shared preferences.
     */
    public void save() {
        if (editOnly) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Unable to save ad draft because draft is in edit only mode!"));
            return;
        }
        try {
            // Longs are written as JSON strings, for example idFirm -1 becomes "-1". The plain
            // Gson in getInstance reads them back. Keys follow the @SerializedName values (for example
            // "joinToContest"). The superclass TAG field is written as well.
            Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
            String json = gson.toJson(this);
            // The write is asynchronous. A later getInstance in the same process uses INSTANCE,
            // not this JSON.
            IsBasePrefs.setAdvertisementDraftJson(json);
            Logger.d(ISBaseConstant.getTag(), "Draft persisted");
        } catch (JsonIOException e) {
            Logger.e(ISBaseConstant.getTag(), "Unable to persist the draft", e);
        }
    }

    /**
     * Setter for field adErrors
     *
     * @param adErrors object adErrors
     */
    public void setAdErrors(AdErrors adErrors) {
        this.adErrors = adErrors;
    }

    /**
     * Setter for field address
     *
     * @param address object address
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Setter for field agreementChk
     *
     * @param agreementChk object agreementChk
     */
    public void setAgreementChk(Boolean agreementChk) {
        this.agreementChk = agreementChk;
    }

    /**
     * Setter for field category
     *
     * @param category object category
     */
    public void setCategory(Long category) {
        this.category = category;
    }

    /**
     * Setter for field contestChk
     *
     * @param contestChk object contestChk
     */
    public void setContestChk(Boolean contestChk) {
        this.contestChk = contestChk;
    }

    /**
     * Setter for field editOnly
     *
     * @param editOnly true/false value to set object in a edit mode
     */
    public void setEditOnly(Boolean editOnly) {
        this.editOnly = editOnly;
    }

    /**
     * Setter for field idAddress
     *
     * @param idAddress object idAddress
     */
    public void setIdAddress(Long idAddress) {
        this.idAddress = idAddress;
    }

    /**
     * Setter for field idAdvertisement
     *
     * @param idAdvertisement object idAdvertisement
     */
    public void setIdAdvertisement(Long idAdvertisement) {
        this.idAdvertisement = idAdvertisement;
    }

    /**
     * Setter for field idBroker
     *
     * @param idBroker object idBroker
     */
    public void setIdBroker(long idBroker) {
        this.idBroker = idBroker;
    }

    /**
     * Setter for field idFirm
     *
     * @param idFirm object idFirm
     */
    public void setIdFirm(Long idFirm) {
        this.idFirm = idFirm;
    }

    /**
     * Setter for field location
     *
     * @param location object location
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Setter for field newPassword
     *
     * @param newPassword object newPassword
     */
    public void setNewPassword(String newPassword) {
        // Stores the Base64 form, so getNewPassword returns the encoded value.
        this.newPassword = Utils.base64Encode(newPassword);
    }

    /**
     * Setter for field parameters
     *
     * @param parameters object parameters
     */
    public void setParameters(Params parameters) {
        this.parameters = parameters;
    }

    /**
     * Setter for field password
     *
     * @param password object password
     */
    public void setPassword(String password) {
        // Stores the Base64 form, so getPassword returns the encoded value.
        this.password = Utils.base64Encode(password);
    }

    /**
     * Setter for field priceNote
     *
     * @param priceNote object priceNote
     */
    public void setPriceNote(String priceNote) {
        this.priceNote = priceNote;
    }

    /**
     * Setter for field priceNotifications
     *
     * @param priceNotifications object priceNotifications
     */
    public void setPriceNotifications(Integer priceNotifications) {
        this.priceNotifications = priceNotifications;
    }

    /**
     * Setter for field priceOptions
     *
     * @param priceOptions object priceOptions
     */
    public void setPriceOptions(Long priceOptions) {
        this.priceOptions = priceOptions;
    }

    /**
     * Setter for field text
     *
     * @param text object text
     */
    public void setText(Text text) {
        this.text = text;
    }

    /**
     * Setter for field user
     *
     * @param user object user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Setter for field verifyCrypt
     *
     * @param verifyCrypt object verifyCrypt, default value null
     */
    public void setVerifyCrypt(String verifyCrypt) {
        this.verifyCrypt = verifyCrypt;
    }

    /**
     * Overrides method toString() from java.lang.Object.
     * This will convert this instance of AdDraft object to JSON String
     *
     * @return instance as JSON String
     */
    @Override
    public String toString() {
        // Uses default Gson, so longs appear as numbers here, unlike the JSON written by save.
        return new Gson().toJson(this);
    }

    /**
     * A named subclass fixes the generic types for Gson. Object values are read back as generic
     * JSON types; arrays become ArrayList, which matches what addParameter requires.
     */
    public static class Params extends HashMap<String, Object> {}

    /**
     * Named subclass so Gson can resolve String values when the draft is restored.
     */
    public static class Text extends HashMap<String, String> {}

    public static class User implements Serializable {

        @SerializedName("name")
        private String name;

        /**
         * No-argument constructor lets Gson build the object when a draft is restored.
         */
        public User() {}

        /**
         * Getter for field name
         *
         * @return name
         */
        public String getName() {
            return name;
        }

        public User(String name) {
            this.name = name;
        }

        /**
         * Setter for field name
         *
         * @param name object name
         */
        public void setName(String name) {
            this.name = name;
        }


    }

    public static class Location implements Serializable {
        @SerializedName("idLocation")
        private Long idLocation;

        @SerializedName("street")
        private String street;

        /**
         * No-argument constructor lets Gson build the object when a draft is restored.
         */
        public Location() {

        }

        public Location(Long id, String street) {
            this.idLocation = id;
            this.street = street;
        }

        /**
         * Getter for field idLocation
         *
         * @return idLocation
         */
        public Long getIdLocation() {
            return idLocation;
        }

        /**
         * Getter for field street
         *
         * @return street
         */
        public String getStreet() {
            return street;
        }

        /**
         * Setter for field idLocation
         *
         * @param idLocation object idLocation
         */
        public void setIdLocation(Long idLocation) {
            this.idLocation = idLocation;
        }

        /**
         * Setter for field street
         *
         * @param street object street
         */
        public void setStreet(String street) {
            this.street = street;
        }
    }
}
