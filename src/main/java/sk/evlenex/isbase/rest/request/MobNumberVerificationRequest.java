/*
 * Sends a phone number through the service client's getMobNumVerificationRequest call. The caller
 * builds a Request, sets the phone on it, and passes it to the constructor. The parent receives
 * the Request together with the Result class, and getRequestCall builds the Retrofit call from
 * getParams(). Result adds no fields to BaseResult.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class MobNumberVerificationRequest extends IsBaseAdvertisingRequest<MobNumberVerificationRequest.Request,
        MobNumberVerificationRequest.Result> {
    public MobNumberVerificationRequest(MobNumberVerificationRequest.Request request) {
        super(request, MobNumberVerificationRequest.Result.class);
    }

    @Override
    public Call<MobNumberVerificationRequest.Result> getRequestCall() {
        return getServiceClient().getMobNumVerificationRequest(getParams());
    }

    public static class Request extends SignedParams {
        /**
         * Serialized under the key "phone". It stays null until setPhone is called, so set it
         * before getRequestCall builds the call.
         */
        @SerializedName("phone")
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Empty subclass, so the response is read only through what BaseResult itself parses.
     */
    public static class Result extends BaseResult {

    }
}
