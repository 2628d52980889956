package sk.evlenex.bazar.data;

/**
 * Contact details typed by a user who is not signed in. Stored as JSON in AppPrefs and used to
 * prefill the ad and rating forms.
 */
public class SignedOffUserDraft {

    private String name;
    private String phone;
    private String email;
    private String password;
    private Long locationId;

    public SignedOffUserDraft(String name, String phone, String email, String password) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /**
     * Keeps the stored name when the new one is null or empty.
     */
    public void setNotEmptyName(String name) {
        if (name != null && !name.isEmpty()) {
            this.name = name;
        }
    }

    /**
     * Keeps the stored email when the new one is null or empty.
     */
    public void setNotEmptyEmail(String email) {
        if (email != null && !email.isEmpty()) {
            this.email = email;
        }
    }
}
