/*
 * Editable snapshot of a user's account data, built either by copying every getter of another
 * UserAccountData or from placeholder defaults. The copy is taken field by field at creation, so
 * later setter calls change only this instance and not the source. Name, email, phone, password,
 * location and the show-number flag can be changed; both id fields and the two GDPR links keep the
 * values they were created with. The repository uses the isDataEmpty check to decide whether
 * loaded data is passed on.
 */
package sk.evlenex.bazar.repository.userRepository;

public class MutableUserAccountData implements UserAccountData {
    private String name;
    private String email;
    private Long idOfEmail;
    private String phone;
    private Long idOfPhone;
    private String password;
    private Long locationId;
    private Boolean showNumberNextToAd;

    private final String gdprExportUrl;
    private final String gdprRemoveUrl;

    private MutableUserAccountData(String name, String email, Long idOfEmail, String phone, Long idOfPhone, String password, Long locationId, Boolean showNumberNextToAd, String gdprExportUrl, String gdprRemoveUrl) {
        this.name = name;
        this.email = email;
        this.idOfEmail = idOfEmail;
        this.phone = phone;
        this.idOfPhone = idOfPhone;
        this.password = password;
        this.locationId = locationId;
        this.showNumberNextToAd = showNumberNextToAd;
        this.gdprExportUrl = gdprExportUrl;
        this.gdprRemoveUrl = gdprRemoveUrl;
    }

    /**
     * Reads each getter of the source once: the boolean flag goes to showNumberNextToAd and the
     * GDPR remove link to gdprRemoveUrl. A null source throws NullPointerException on the first
     * getter call.
     */
    public static MutableUserAccountData getInstance(UserAccountData userDataToCopy) {
        return new MutableUserAccountData(userDataToCopy.getName(), userDataToCopy.getEmail(), userDataToCopy.getIdOfEmail(), userDataToCopy.getPhone(), userDataToCopy.getIdOfPhone(), userDataToCopy.getPassword(), userDataToCopy.getLocationId(), userDataToCopy.isNumberNextToAdShown(), userDataToCopy.getGdprExportUrl(), userDataToCopy.getGdprRemovePersonalDataUrl());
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

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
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
     * Placeholder instance with empty strings, both ids -1, location 0 and the flag false. Because
     * its name is empty, isDataEmpty returns true for it.
     */
    public static MutableUserAccountData getInstance() {
        return new MutableUserAccountData("", "", -1L, "", -1L, "", 0L, false, "", "");
    }

    /**
     * True when the data is null, its name is null or its name is empty. No other field is
     * checked, so data with name "A" and an empty phone counts as filled.
     */
    static boolean isDataEmpty(UserAccountData userAccountData) {
        return userAccountData == null || userAccountData.getName() == null || userAccountData.getName().equals("");
    }
}
