/*
 * Exchanges a Facebook OAuth token for the app's own tokens. The Request nests the token and the
 * fixed Facebook auth type under "data", and getRequestCall sends it through
 * getAccessTokenForFBUser. The reply's Data carries an access token, a long-term token, the auth
 * type and a nick.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseFBLoginRequest;
import sk.evlenex.isbase.util.ISBaseConstant;

import retrofit2.Call;

public class FBLoginRequest extends IsBaseFBLoginRequest<FBLoginRequest.Request, FBLoginRequest.Result> {

    public FBLoginRequest(String token) {
        super(new Request(token), Result.class);
    }

    public static class Request extends SignedParams {
        @SerializedName("data")
        private Data data;

        /**
         * A private inner class, so a Data can only be created through the Request constructor.
         */
        private class Data {
            @SerializedName("oauth_token")
            private String oauthToken;

            /**
             * Always set to the Facebook auth-type constant; nothing in this class changes it.
             */
            @SerializedName("auth_type")
            private int authType = ISBaseConstant.FB_ACCOUNT_AUTH_TYPE;

            public Data(String token) {
                this.oauthToken = token;
            }
        }

        public Request(String token) {
            data = new Data(token);
        }

    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {

            public String getAccessToken() {
                return accessToken;
            }

            /**
             * getLongTermToken and getLongTermAccessToken both return the same field, which is
             * read from "long_oauth_token".
             */
            public String getLongTermToken() {
                return longTermToken;
            }

            public String getLongTermAccessToken() {
                return longTermToken;
            }

            public int getAuthType() {
                return authType;
            }

            public String getNick() {
                return nick;
            }

            @SerializedName("access_token")
            private String accessToken;

            @SerializedName("long_oauth_token")
            private String longTermToken;

            @SerializedName("auth_type")
            private int authType;

            @SerializedName("nick")
            private String nick;

        }
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAccessTokenForFBUser(this.getParams());
    }

}
