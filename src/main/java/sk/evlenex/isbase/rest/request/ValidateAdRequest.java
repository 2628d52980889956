/*
 * Builds ad-creation parameters from a draft and sends them to the validateAd endpoint instead of
 * creating the ad, reusing the Request and Result types of CreateAdRequest. createParams picks one
 * of three parameter classes by who is signed in: nobody, a firm, or a private person. Anonymous
 * and private senders must give an email or a phone in the draft's address, while firms skip that
 * check. The private nested subclasses only make the CreateAdRequest constructors reachable from
 * here.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ValidateAdRequest extends IsBaseAdvertisingRequest<CreateAdRequest.Request, ValidateAdRequest.Result> {

    public static class Result extends CreateAdRequest.Result {
    }

    private static class AnonPersonRequest extends CreateAdRequest.AnonPersonRequest {
        private AnonPersonRequest(final AdDraft adDraft) {
            super(adDraft);
        }
    }

    private static class PrivateSignedPersonRequest extends CreateAdRequest.PrivateSignedPersonRequest {
        private PrivateSignedPersonRequest(AdDraft adDraft) {
            super(adDraft);
        }
    }

    private static class CompanySignedPersonRequest extends CreateAdRequest.CompanySignedPersonRequest {
        private CompanySignedPersonRequest(AdDraft adDraft) {
            super(adDraft);
        }
    }

    /**
     * For example, with no signed user and an address whose email and phone are both null,
     * requireContact throws before any request object is made; the same address from a firm
     * account passes.
     */
    private static CreateAdRequest.Request createParams(AdDraft adDraft) {
        CreateAdRequest.Request request;

        final Address address = adDraft.getAddress();
        final SignedUser signedUser = SignedUser.get();
        if (signedUser == null) {
            requireContact(address);
            request = new AnonPersonRequest(adDraft);

        } else if (signedUser.isFirm()) {
            request = new CompanySignedPersonRequest(adDraft);

        } else {
            requireContact(address);
            request = new PrivateSignedPersonRequest(adDraft);
        }
        return request;
    }

    /**
     * Returns nothing. It throws IllegalStateException when both email and phone are null.
     */
    private static void requireContact(Address address) {
        if (address.getEmail() == null && address.getPhone() == null) {
            throw new IllegalStateException("No contact provided for ad");
        }
    }

    public ValidateAdRequest(AdDraft adDraft) {
        // createParams runs before super, so a missing contact fails the constructor and no
        // request is built.
        super(createParams(adDraft), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().validateAd(getParams());
    }
}
