/*
 * Carries whether a phone number was found verified, as a nullable Boolean.
 */
package sk.evlenex.bazar.interaction.numberVerification;

public class NumberIsVerified {

    private Boolean verified;

    public NumberIsVerified(Boolean verified) {
        this.verified = verified;
    }

    public Boolean getVerified() {
        return verified;
    }
}
