/*
 * Only carries the user's credentials: isItLoginRequest marks it, and other code reads login,
 * pswCode and password from its Request. That Request has no access data to refresh and needs no
 * permission, so it is always ready.
 */
package sk.evlenex.isbase.rest.azetAuth.request;

import android.util.Base64;

import retrofit2.Call;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAccessRequest;

/**
 * Portal login. It has no call of its own: RetrofitManager hands the credentials to
 * RenewAccessToken, whose access token request answers with AccessTokenRequest.Result.
 */
public class LoginRequest extends IsBaseAccessRequest<LoginRequest.Request, AccessTokenRequest.Result> {

    /**
     * Note the argument order: pswCode comes before password, the reverse of AccessTokenRequest.
     */
    public LoginRequest(String login, String pswCode, String password) {
        super(new Request(login, pswCode, password), AccessTokenRequest.Result.class);
    }

    @Override
    public Call<AccessTokenRequest.Result> getRequestCall() {
        // This always throws, so the code that runs requests must check isItLoginRequest before
        // calling it.
        throw new IllegalStateException("A login request is executed by RenewAccessToken");
    }

    @Override
    public boolean isItLoginRequest() {
        return true;
    }

    public static class Request implements BaseRequestData {
        private final String login;
        private final String pswCode;
        private final String password;

        public Request(String login, String pswCode, String password) {
            this.login = login;
            this.pswCode = pswCode;
            this.password = password;
        }

        /**
         * The login is Base64-encoded without line wrap, using the platform default charset (UTF-8
         * on Android); "ab" gives "YWI=". A null login gives null.
         */
        public String getLoginBase64() {
            return login == null ? null : Base64.encodeToString(login.getBytes(), Base64.NO_WRAP);
        }

        public String getPassword() {
            return password;
        }

        public String getPswCode() {
            return pswCode;
        }

        /**
         * Deliberately empty, because the credentials hold no token or ids that could go stale.
         */
        @Override
        public void refreshAccessData() {
        }

        @Override
        public boolean isRequestParamValid() {
            return true;
        }

        @Override
        public String getRequiredPermission() {
            return null;
        }
    }
}
