/*
 * Read-only view of account data: contact details with their ids, password, location, the
 * show-number flag and two GDPR links.
 */
package sk.evlenex.bazar.repository.userRepository;

public interface UserAccountData {
    public Long getIdOfEmail();
    public String getEmail();
    public Long getIdOfPhone();
    public String getPhone();
    public String getName();
    public String getPassword();
    public Long getLocationId();
    public Boolean isNumberNextToAdShown();

    public String getGdprExportUrl();
    public String getGdprRemovePersonalDataUrl();
}
