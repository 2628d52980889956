/*
 * Builds an update of push-notification settings and posts it through postNotificationSettings.
 * The three on/off flags for reporters, observers and messaging live in a nested Data object under
 * the key "data". The registration id ("reg_gcm") and "hash" sit beside it at the top level. The
 * response is parsed into the same Data shape, so its getters read the flags back from the
 * server's reply.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class PushNotificationSettingsRequest extends IsBaseAdvertisingRequest<PushNotificationSettingsRequest.Request,
        PushNotificationSettingsRequest.Result> {
    public PushNotificationSettingsRequest(PushNotificationSettingsRequest.Request request) {
        super(request, PushNotificationSettingsRequest.Result.class);
    }

    @Override
    public Call<PushNotificationSettingsRequest.Result> getRequestCall() {
        return getServiceClient().postNotificationSettings(getParams());
    }

    /**
     * Shared by both directions: it is filled through Request's setters and parsed out of Result.
     */
    public static class Data extends BaseData {
        @SerializedName("reporters")
        private boolean reporters;

        @SerializedName("observers")
        private boolean observers;

        @SerializedName("messaging")
        private boolean messaging;

        /**
         * Returns the value stored under "messaging".
         */
        public boolean getMassegesState() {
            return messaging;
        }

        public boolean getObserversState() {
            return observers;
        }

        public boolean getReportersState() {
            return reporters;
        }

        public void setMessaging(boolean messaging) {
            this.messaging = messaging;
        }

        public void setObservers(boolean observers) {
            this.observers = observers;
        }

        public void setReporters(boolean reporters) {
            this.reporters = reporters;
        }
    }

    public static class Request extends SignedParams {
        /**
         * Created eagerly so the Request setters can forward into it without a null check. Any
         * flag never set keeps Java's default of false.
         */
        @SerializedName("data")
        private Data data = new Data();

        @SerializedName("reg_gcm")
        private String reg_gcm;

        @SerializedName("hash")
        private String hash;

        public void setHash(String hash) {
            this.hash = hash;
        }

        /**
         * The setters for messaging, observers and reporters all write into data, not into Request
         * itself, so callers never handle Data directly when building a request.
         */
        public void setMessaging(boolean messaging) {
            data.setMessaging(messaging);
        }

        public void setObservers(boolean observers) {
            data.setObservers(observers);
        }

        public void setReg_gcm(String reg_gcm) {
            this.reg_gcm = reg_gcm;
        }

        public void setReporters(boolean reporters) {
            data.setReporters(reporters);
        }
    }

    /**
     * Parameterized with Data, so the reply's payload is read into the same three boolean keys
     * that the request sends.
     */
    public static class Result extends BaseResult<PushNotificationSettingsRequest.Data> {
    }
}
