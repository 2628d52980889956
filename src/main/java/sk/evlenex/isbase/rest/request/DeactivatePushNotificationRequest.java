/*
 * Sends a signed request that turns off push notifications, carrying a hash and a registration
 * value under the keys "hash" and "reg_gcm". getRequestCall passes these params to
 * deactivatePushNotifications.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class DeactivatePushNotificationRequest extends IsBaseAdvertisingRequest<DeactivatePushNotificationRequest.Request, DeactivatePushNotificationRequest.Result> {

    public DeactivatePushNotificationRequest(Request request) {
            super(request, Result.class);
        }
    
    public static class Request extends SignedParams {

        /**
         * Both fields stay null until their setters run; nothing in this class requires them to be
         * set.
         */
        @SerializedName("hash")
        private String hash;

        @SerializedName("reg_gcm")
        private String reg_gcm;

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setReg_gcm(String reg_gcm) {
            this.reg_gcm = reg_gcm;
        }
    }

    /**
     * A raw BaseResult, so no typed payload is read from the reply.
     */
    public static class Result extends BaseResult {

    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().deactivatePushNotifications(this.getParams());
    }
}
