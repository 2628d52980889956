/*
 * Turns an AdDraft into the parameters for creating an advertisement and sends them to the create
 * endpoint. createParams picks one of three Request shapes from the signed-in state. Anonymous and
 * private signed users send the full user and address, while company users send only address and
 * broker ids. The fields every ad needs are copied from the draft once, in CommonData. The result
 * carries either the new advertisement id or an AdErrors object.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import sk.evlenex.isbase.auth.Address;
import sk.evlenex.isbase.auth.AddressAbstract;
import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdErrors;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

import retrofit2.Call;

public class CreateAdRequest extends IsBaseAdvertisingRequest<CreateAdRequest.Request, CreateAdRequest.Result> {

    public CreateAdRequest(AdDraft draft) {
        // The parameters come from a static method because the super call must be the first
        // statement. A draft with no contact from a non-company user therefore throws here, before
        // any call exists.
        super(createParams(draft), Result.class);
    }

    // Chooses the request type by the signed user: anonymous, company or private person
    public static Request createParams(AdDraft draft) {
        Address address = draft.getAddress();
        SignedUser user = SignedUser.get();
        // With no signed user, AnonPersonRequest also takes the password from the draft; the
        // signed variants leave the password null.
        if (user == null) {
            if (!isContactProvided(address)) {
                throw new IllegalStateException("No contact provided for ad");
            }
            return new AnonPersonRequest(draft);
        } else if (user.isFirm()) {
            return new CompanySignedPersonRequest(draft);
        } else {
            if (!isContactProvided(address)) {
                throw new IllegalStateException("No contact provided for ad");
            }
            return new PrivateSignedPersonRequest(draft);
        }
    }

    /**
     * Passes when at least one of email or phone is set. For example, email null with phone "123"
     * returns true, while both null logs a message and returns false.
     */
    public static boolean isContactProvided(Address address) {
        if (address.getEmail() == null && address.getPhone() == null) {
            Logger.d(CreateAdRequest.class.getSimpleName(), "No contact provided for ad");
            return false;
        }
        return true;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().createAd(getParams());
    }

    /**
     * Differs from the Address overload: a null address counts as passing here. It returns false
     * only for an existing address whose email and phone are both null.
     */
    public static boolean isContactProvided(AdDraft draft) {
        AddressAbstract address = draft.getAddress();
        if (address != null && address.getEmail() == null && address.getPhone() == null) {
            Logger.d(CreateAdRequest.class.getSimpleName(), "No contact provided for ad");
            return false;
        }
        return true;
    }

    private static class CommonData implements Serializable {
        @SerializedName("text")
        AdDraft.Text text;
        @SerializedName("category")
        long category;
        @SerializedName("location")
        AdDraft.Location location;
        @SerializedName("parameters")
        AdDraft.Params parameters;
        @SerializedName("agreementChk")
        boolean agreementChk;
        @SerializedName("priceOptions")
        Long priceOptions;
        @SerializedName("verify_crypt")
        String verify_crypt;
        @SerializedName("joinToContest")
        Boolean contestChk;


        private CommonData(AdDraft draft) {
            text = draft.getText();
            category = draft.getCategory();
            location = draft.getLocation();
            parameters = draft.getParameters();
            agreementChk = draft.isAgreementChk();
            priceOptions = draft.getPriceOptions();
            // Decoded from base64 before sending, so the draft must hold the base64 form of this
            // value.
            verify_crypt = Utils.base64Decode(draft.getVerifyCrypt());
            contestChk = draft.isContestChk();
        }
    }

    private static class PersonData extends CommonData {
        @SerializedName("user")
        AdDraft.User user;
        @SerializedName("addresses")
        List<Address> addresses;

        private PersonData(AdDraft draft) {
            super(draft);
            this.user = draft.getUser();
            // Wraps the single draft address in an immutable one-element list, because the field
            // is serialized as a JSON array under "addresses".
            this.addresses = Collections.singletonList(draft.getAddress());
        }
    }

    private static class CompanyData extends CommonData {
        @SerializedName("idAddress")
        long idAddress;
        @SerializedName("idBroker")
        long idBroker;

        private CompanyData(AdDraft draft) {
            super(draft);
            idAddress = draft.getIdAddress();
            idBroker = draft.getIdBroker();
        }
    }

    /**
     * Generic over the data type, so each subclass fixes which fields end up under "data". The
     * password stays null unless the anonymous subclass sets it.
     */
    public static class Request<DATA extends CommonData> extends SignedParams {
        @SerializedName("data")
        DATA data;

        @SerializedName("password")
        private String password;
    }

    public static class AnonPersonRequest extends Request<PersonData> {
        public AnonPersonRequest(AdDraft draft) {
            this.data = new PersonData(draft);
            super.password = draft.getPassword();
        }
    }

    public static class PrivateSignedPersonRequest extends Request<PersonData> {

        public PrivateSignedPersonRequest(AdDraft draft) {
            this.data = new PersonData(draft);
        }
    }

    /**
     * The type argument is CommonData while the stored object is a CompanyData. Code reading data
     * through this type therefore sees only the common fields.
     */
    public static class CompanySignedPersonRequest extends Request<CommonData> {

        public CompanySignedPersonRequest(AdDraft draft) {
            this.data = new CompanyData(draft);
        }
    }

    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {
            @SerializedName("errors")
            private AdErrors errors;

            @SerializedName("idAdvertisement")
            private long idAdvertisement;

            public AdErrors getErrors() {
                return errors;
            }

            /**
             * Prefers the content of the text error. When there is no text error, it falls back to
             * the whole AdErrors object's toString.
             */
            public String getAdErrorContent() {
                if (errors.getText() != null) {
                    return errors.getText().getContent();
                }
                return errors.toString();
            }

            public long getIdAdvertisement() {
                return idAdvertisement;
            }
        }
    }

}
