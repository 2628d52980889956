/*
 * Mutable holder for every rating form input and its flags. SellerRatingFormViewModel keeps one
 * instance and changes it in place through the setters. The no-arg constructor gives empty
 * strings, blank user data, both Boolean flags FALSE, advertisement ID -1 and no rating type.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

public class SellerViewModelState {
    /**
     * Filled from the constructor parameter called name.
     */
    private String userHash;
    private SellerFormUserData userAccountData;
    private String content;
    /**
     * A Boolean, so it can be null; the view model's submit flow does nothing while it is null.
     */
    private Boolean phoneNumberIsVerified;
    /**
     * Stays -1 until the view model sets a real ID.
     */
    private Long advertisementID;
    private Boolean rulesAccepted;
    private boolean formHasBeenValidated = false;
    /**
     * Null means no rating type has been chosen; form validation fails until one is set.
     */
    private SellerRatingFormFragment.RatingsTypes ratingsTypes;

    // Instance of model is changing through different states of application
    public SellerViewModelState(String name, SellerFormUserData userAccountData, String content,
                                Boolean phoneNumberIsVerified, Long advertisementID,
                                Boolean rulesAccepted, boolean formHasBeenValidated,
                                SellerRatingFormFragment.RatingsTypes type) {
        this.userHash = name;
        this.userAccountData = userAccountData;
        this.content = content;
        this.phoneNumberIsVerified = phoneNumberIsVerified;
        this.advertisementID = advertisementID;
        this.rulesAccepted = rulesAccepted;
        this.formHasBeenValidated = formHasBeenValidated;
        this.ratingsTypes = type;
    }

    /**
     * Both Boolean flags start as FALSE rather than null, so submit checks and unboxing work from
     * the start.
     */
    public SellerViewModelState() {
        this("", new SellerFormUserData("","", ""),
                "", Boolean.FALSE, (long) -1, Boolean.FALSE,
                false, null);
    }

    public boolean formHasBeenValidated() {
        return formHasBeenValidated;
    }

    public Long getAdvertisementID() {
        return advertisementID;
    }

    public String getContent() {
        return content;
    }

    public Boolean getPhoneNumberIsVerified() {
        return phoneNumberIsVerified;
    }

    public SellerRatingFormFragment.RatingsTypes getRatingsTypes() {
        return ratingsTypes;
    }

    public Boolean getRulesAccepted() {
        return rulesAccepted;
    }

    public SellerFormUserData getUserAccountData() {
        return userAccountData;
    }

    public String getUserHash() {
        return userHash;
    }

    public void setAdvertisementID(Long advertisementID) {
        this.advertisementID = advertisementID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormHasBeenValidated(boolean formHasBeenValidated) {
        this.formHasBeenValidated = formHasBeenValidated;
    }

    /**
     * Stores the value from the phone check response, which may be null.
     */
    public void setPhoneNumberIsVerified(Boolean verified) { this.phoneNumberIsVerified = verified; }

    public void setRatingsTypes(SellerRatingFormFragment.RatingsTypes ratingsTypes) {
        this.ratingsTypes = ratingsTypes;
    }

    public void setRulesAccepted(Boolean rulesAccepted) {
        this.rulesAccepted = rulesAccepted;
    }

    public void setUserAccountData(SellerFormUserData userAccountData) {
        this.userAccountData = userAccountData;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }
}
