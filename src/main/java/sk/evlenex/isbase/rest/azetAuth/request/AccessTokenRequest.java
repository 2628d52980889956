/*
 * Request computes its hash once, in its constructor, from the URL, the ids and the nonce.
 * getRequestCall sends those params through the service client. Result.toHashable rebuilds the
 * text that the server's data.hash signs. The nonce must come from a NonceRequest answer and the
 * instance key from an InstanceKeyRequest answer, so this request runs after both.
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
 * Last step of the hand-shake: the access token, anonymous or, with credentials, for a portal
 * account (login in Base64 with either the encrypted password or the code from an earlier login).
 */
public class AccessTokenRequest extends IsBaseAccessRequest<AccessTokenRequest.Request, AccessTokenRequest.Result> {

    /**
     * Note the argument order: password comes before pswCode here, while LoginRequest takes
     * pswCode first.
     */
    public AccessTokenRequest(String url, String deviceId, String instanceId, String instanceKey, String nonce,
                              String login, String password, String pswCode) {
        super(new Request(url, deviceId, instanceId, instanceKey, nonce, login, password, pswCode), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAccessToken(getParams());
    }

    public static class Request extends BaseAccessRequest {
        @SerializedName("nonce")
        private final String nonce;

        @SerializedName("login")
        private final String login;

        @SerializedName("password")
        private final String password;

        @SerializedName("pswd_code")
        private final String pswCode;

        /**
         * HMAC-SHA256, keyed with the API key followed by the instance key, of
         * "url|app_id|dev_id|ins_id|nonce".
         */
        @SerializedName("hash")
        private final String hash;

        /**
         * The login and password are stored exactly as given, so the caller must already have
         * Base64-encoded the login and encrypted the password. Neither of them enters the hashed
         * text.
         */
        public Request(String url, String deviceId, String instanceId, String instanceKey, String nonce,
                       String login, String password, String pswCode) {
            super(Ids.getAppId(), deviceId, instanceId);
            this.nonce = nonce;
            this.login = login;
            this.password = password;
            this.pswCode = pswCode;
            // The HMAC key is the two strings concatenated, so API key "a" and instance key "b"
            // give the key "ab". encodeHmacSHA256 returns null when it fails, which leaves hash
            // null.
            hash = AuthUtil.encodeHmacSHA256(Ids.getApiKey() + instanceKey,
                    url + "|" + getApp_id() + "|" + deviceId + "|" + instanceId + "|" + nonce);
        }
    }

    public static class Result extends BaseResult<Result.Data> {

        /**
         * A missing pswd_code counts as the empty string.
         */
        @Override
        public String toHashable(String urlBase) {
            // Example: urlBase "u", code 0, token "t" and no pswd_code give "u|0|t|", with the
            // trailing separator kept. data must be present, or this throws NullPointerException.
            return super.toHashable(urlBase) + "|" + data.access_token + "|" + (data.pswd_code == null ? "" : data.pswd_code);
        }

        /**
         * hash is the server's HMAC over toHashable. pswd_code is the code that a later login can
         * send in place of the password.
         */
        public static class Data implements Serializable {
            @SerializedName("access_token")
            private String access_token;

            @SerializedName("pswd_code")
            private String pswd_code;

            @SerializedName("hash")
            private String hash;

            public String getAccess_token() {
                return access_token;
            }

            public String getPswd_code() {
                return pswd_code;
            }

            public String getHash() {
                return hash;
            }
        }
    }
}
