/*
 * Holds the three contact fields of the rating form as plain mutable strings. The form fragment
 * reads its phone to decide whether a typed number must be verified again, and reads its fields to
 * mark empty inputs.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

/**
 * Name, phone and email of the person rating a seller.
 */
public class SellerFormUserData {
    private String name;
    private String phone;
    private String email;

    public SellerFormUserData(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
