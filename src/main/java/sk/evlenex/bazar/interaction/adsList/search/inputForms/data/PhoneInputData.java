/*
 * Numeric form item for a phone number that also tracks whether the number is verified and whether
 * a verification request was sent. Changing the number resets both flags, and marking it verified
 * implies a request was performed.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

public class PhoneInputData extends NumericInputData {

    private boolean isPhoneVerify = false;
    private boolean verificationRequestPerformed = false;

    public PhoneInputData(String key, String value, String hint, boolean isRequired, int layoutType, boolean isPhoneVerify, boolean verificationRequestPerformed) {
        super(key, value, hint, isRequired, layoutType);
        this.isPhoneVerify = isPhoneVerify;
        this.verificationRequestPerformed = verificationRequestPerformed;
    }

    @Override
    public boolean checkValidity() {
        return getValue() != null;
    }

    @Override
    public String getIdentifier() {
        // Both flags are appended, so the identifier changes when only the verification state
        // changes.
        return super.getIdentifier() + isPhoneVerify + verificationRequestPerformed;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerify;
    }

    public boolean isVerificationRequestPerformed() {
        return verificationRequestPerformed;
    }

    public void setPhoneVerified(boolean phoneVerify) {
        this.isPhoneVerify = phoneVerify;
        // Setting false leaves verificationRequestPerformed as it was.
        if (phoneVerify) {
            verificationRequestPerformed = true;
        }
    }

    public void setVerificationRequestPerformed(boolean verificationRequestPerformed) {
        this.verificationRequestPerformed = verificationRequestPerformed;
    }

    @Override
    public void setValue(String value) {
        // Expects a non-null value, since equals is called on it; storing the same number keeps
        // both verification flags.
        if (!value.equals(this.value)) {
            isPhoneVerify = false;
            verificationRequestPerformed = false;
        }
        super.setValue(value);
    }
}
