/*
 * Plain mutable holder of account data that the draft repositories use to report what they read.
 * Every field, including both ids and the GDPR links, has a setter. The no-argument constructor
 * fills placeholders, so getters return null only if a setter or the full constructor was given
 * null.
 */
package sk.evlenex.bazar.repository.userRepository.subRepos;

import sk.evlenex.bazar.repository.userRepository.UserAccountData;

public class UserDataDraft implements UserAccountData {
    private String name;
    private String phone;
    private Long idOfPhone;
    private String email;
    private Long idOfEmail;
    private String password;
    private Long locationId;
    private Boolean showNumberNextToAd;
    private String gdprExportUrl;
    private String gdprRemoveUrl;

    /**
     * The parameter order differs from MutableUserAccountData: phone and its id come before email
     * and its id, so positional calls must follow this order.
     */
    public UserDataDraft(String name, String phone, Long idOfPhone, String email, Long idOfEmail, String password, Long locationId, Boolean showNumberNextToAd, String gdprExportUrl, String gdprRemoveUrl) {
        this.name = name;
        this.phone = phone;
        this.idOfPhone = idOfPhone;
        this.email = email;
        this.idOfEmail = idOfEmail;
        this.password = password;
        this.locationId = locationId;
        this.showNumberNextToAd = showNumberNextToAd;

        this.gdprExportUrl = gdprExportUrl;
        this.gdprRemoveUrl = gdprRemoveUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getGdprExportUrl() {
        return gdprExportUrl;
    }

    @Override
    public String getGdprRemovePersonalDataUrl() {
        return gdprRemoveUrl;
    }

    @Override
    public Long getIdOfEmail() {
        return idOfEmail;
    }

    @Override
    public Long getIdOfPhone() {
        return idOfPhone;
    }

    @Override
    public Long getLocationId() {
        return locationId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public Boolean isNumberNextToAdShown() {
        return showNumberNextToAd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGdprExportUrl(String gdprExportUrl) {
        this.gdprExportUrl = gdprExportUrl;
    }

    public void setGdprRemoveUrl(String gdprRemoveUrl) {
        this.gdprRemoveUrl = gdprRemoveUrl;
    }

    /**
     * The only way to change locationId after construction; SignedUserAddDraftRepo uses it to
     * carry the ad draft's location id.
     */
    public void setIdLocation(Long idLocation) {
        this.locationId = idLocation;
    }

    public void setIdOfEmail(Long idOfEmail) {
        this.idOfEmail = idOfEmail;
    }

    public void setIdOfPhone(Long idOfPhone) {
        this.idOfPhone = idOfPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowNumberNextToAd(Boolean showNumberNextToAd) {
        this.showNumberNextToAd = showNumberNextToAd;
    }


    /**
     * Placeholder defaults are empty strings, both ids and the location set to -1, and the flag
     * set to false. MutableUserAccountData's own placeholder uses 0 for the location, but a copy
     * made from this draft keeps -1.
     */
    public UserDataDraft() {
        this("", "", -1L, "", -1L, "", -1L, false, "", "");
    }
}
