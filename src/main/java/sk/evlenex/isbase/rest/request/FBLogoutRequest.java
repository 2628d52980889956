/*
 * Asks the server, through deleteAccessTokenForFBUser, to drop the tokens tied to a Facebook
 * login. The Request nests a null OAuth token and the Facebook auth type under "data". The reply's
 * Data has the same shape as the login reply: access token, long-term token, auth type and nick.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseFBLoginRequest;
import sk.evlenex.isbase.util.ISBaseConstant;

import retrofit2.Call;

public class FBLogoutRequest extends IsBaseFBLoginRequest<FBLogoutRequest.Request, FBLogoutRequest.Result> {

    public FBLogoutRequest() {
        // No token is passed, so the nested oauth_token stays null and only the auth type is set.
        super(new Request(null), Result.class);
    }

    public static class Request extends SignedParams {
        @SerializedName("data")
        private Data data;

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
        return getServiceClient().deleteAccessTokenForFBUser(this.getParams());
    }

}
