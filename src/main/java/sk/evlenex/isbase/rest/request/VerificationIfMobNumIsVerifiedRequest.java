/*
 * Asks the server, through getMobNumVerificationAboutValidVerification, about the verification
 * state of a phone number. Callers fill a Request with the phone and the verify_crypt value and
 * pass it to the constructor. The Result adds no typed data, so the answer lies in what BaseResult
 * itself holds.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class VerificationIfMobNumIsVerifiedRequest extends IsBaseAdvertisingRequest<VerificationIfMobNumIsVerifiedRequest.Request, VerificationIfMobNumIsVerifiedRequest.Result> {

    public VerificationIfMobNumIsVerifiedRequest(Request params) {
        super(params, Result.class);
    }

    public static class Request extends SignedParams {

        @SerializedName("phone")
        private String phone;

        /**
         * Sent under the key verify_crypt; the value is passed on exactly as the caller sets it
         * and is not produced here.
         */
        @SerializedName("verify_crypt")
        private String verifyCrypt;

        public String getPhone() {
            return phone;
        }

        public String getVerifyCrypt() {
            return verifyCrypt;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setVerifyCrypt(String verifyCrypt) {
            this.verifyCrypt = verifyCrypt;
        }
    }

    public static class Result extends BaseResult {
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getMobNumVerificationAboutValidVerification(getParams());
    }
}
