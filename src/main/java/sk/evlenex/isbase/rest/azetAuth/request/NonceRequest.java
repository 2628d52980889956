/*
 * The hash proves knowledge of the instance key without sending it, and the returned nonce feeds
 * AccessTokenRequest. Unlike the other two hand-shake requests, this one takes the app id as an
 * argument.
 */
package sk.evlenex.isbase.rest.azetAuth.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit2.Call;

import sk.evlenex.isbase.model.BaseAccessRequest;
import sk.evlenex.isbase.rest.azetAuth.AuthUtil;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.Ids;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAccessRequest;

/**
 * Second step of the hand-shake: a one-time nonce for the access token request.
 */
public class NonceRequest extends IsBaseAccessRequest<NonceRequest.Request, NonceRequest.Result> {

    /**
     * appId goes both to the base and into the hashed text, so the sent value and the signed value
     * always agree.
     */
    public NonceRequest(String url, String appId, String deviceId, String instanceId, String instanceKey) {
        super(new Request(url, appId, deviceId, instanceId, instanceKey), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getNonce(getParams());
    }

    public static class Request extends BaseAccessRequest {
        /**
         * HMAC-SHA256, keyed with the API key followed by the instance key, of
         * "url|app_id|dev_id|ins_id". The instance key itself is never sent.
         */
        @SerializedName("hash")
        private final String hash;

        public Request(String url, String appId, String deviceId, String instanceId, String instanceKey) {
            super(appId, deviceId, instanceId);
            // The hashed text matches InstanceKeyRequest's, for example "u|a|d|i"; only the key
            // differs, being the API key followed by the instance key.
            hash = AuthUtil.encodeHmacSHA256(Ids.getApiKey() + instanceKey, url + "|" + appId + "|" + deviceId + "|" + instanceId);
        }
    }

    public static class Result extends BaseResult<Result.Data> {

        @Override
        public String toHashable(String urlBase) {
            // Example: urlBase "u", code 0 and nonce "n" give "u|0|n". data must be present, or
            // this throws NullPointerException.
            return super.toHashable(urlBase) + "|" + data.nonce;
        }

        public static class Data implements Serializable {
            @SerializedName("nonce")
            private String nonce;

            @SerializedName("hash")
            private String hash;

            public String getNonce() {
                return nonce;
            }

            public String getHash() {
                return hash;
            }
        }
    }
}
