/*
 * Sends a phone number, a code and a "verify_crypt" value through getMobNumberVerification. It
 * reads back a "verify_crypt" string from the reply's Data. The caller fills all three fields with
 * setters before the call is built.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class ResponseToMobNumberVerificationRequest extends IsBaseAdvertisingRequest<ResponseToMobNumberVerificationRequest.Request,
        ResponseToMobNumberVerificationRequest.Result> {
    public ResponseToMobNumberVerificationRequest(ResponseToMobNumberVerificationRequest.Request request) {
        super(request, ResponseToMobNumberVerificationRequest.Result.class);
    }

    @Override
    public Call<ResponseToMobNumberVerificationRequest.Result> getRequestCall() {
        return getServiceClient().getMobNumberVerification(getParams());
    }

    public static class Request extends SignedParams {
        @SerializedName("phone")
        private String phone;

        /**
         * The Java name differs from the wire name: this field is serialized as "code".
         */
        @SerializedName("code")
        private String smsCode;

        /**
         * Uses the same key as Result.Data's field, so a value read from one reply can be set here
         * on a later request.
         */
        @SerializedName("verify_crypt")
        private String verifyCrypt;

        public String getPhone() {
            return phone;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public String getVerifyCrypt() {
            return verifyCrypt;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setVerifyCrypt(String verifyCrypt) {
            this.verifyCrypt = verifyCrypt;
        }
    }

    /**
     * The reply's payload holds only the single "verify_crypt" string, which is null if the key is
     * absent.
     */
    public static class Result extends BaseResult<ResponseToMobNumberVerificationRequest.Result.Data> {
        public static class Data implements Serializable {

            @SerializedName("verify_crypt")
            private String verifyCrypt;

            public String getVerifyCrypt() {
                return verifyCrypt;
            }
        }

    }
}
