/*
 * InstanceKeyRequest opens the hand-shake before any instance key exists, so the Request hash is
 * keyed with the API key alone. Result.toHashable yields the text that data.hash is checked
 * against, ending with the new ins_key. That key is later appended to the API key to key the
 * NonceRequest and AccessTokenRequest hashes.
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
 * First step of the hand-shake: registers this device and instance and gets the instance key.
 */
public class InstanceKeyRequest extends IsBaseAccessRequest<InstanceKeyRequest.Request, InstanceKeyRequest.Result> {

    /**
     * The device and instance ids are taken as arguments rather than read from Ids, so the caller
     * decides which pair gets registered.
     */
    public InstanceKeyRequest(String url, String deviceId, String instanceId) {
        super(new Request(url, deviceId, instanceId), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getInstanceKey(getParams());
    }

    public static class Request extends BaseAccessRequest {
        /**
         * HMAC-SHA256, keyed with the API key, of "url|app_id|dev_id|ins_id".
         */
        @SerializedName("hash")
        private final String hash;

        public Request(String url, String deviceId, String instanceId) {
            super(Ids.getAppId(), deviceId, instanceId);
            // Example: url "u", app id "a", device "d" and instance "i" give the text "u|a|d|i".
            // The app id is read back through the base's getApp_id().
            hash = AuthUtil.encodeHmacSHA256(Ids.getApiKey(), url + "|" + getApp_id() + "|" + deviceId + "|" + instanceId);
        }
    }

    public static class Result extends BaseResult<Result.Data> {

        @Override
        public String toHashable(String urlBase) {
            // Example: urlBase "u", code 0 and ins_key "k" give "u|0|k". A null ins_key appears as
            // "null" by string concatenation, and a null data throws NullPointerException.
            return super.toHashable(urlBase) + "|" + data.ins_key;
        }

        public static class Data implements Serializable {
            @SerializedName("ins_key")
            private String ins_key;

            @SerializedName("hash")
            private String hash;

            public String getIns_key() {
                return ins_key;
            }

            public String getHash() {
                return hash;
            }
        }
    }
}
