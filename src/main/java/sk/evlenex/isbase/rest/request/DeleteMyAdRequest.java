/*
 * Deletes one of the user's ads by id, with a delete reason and, where needed, the ad password.
 * getRequestCall refuses to build the call for an unsigned user who gave no password, and
 * otherwise sends the params to deleteMyAd. The reply's Data adds a url to BaseData.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;
import sk.evlenex.isbase.util.Utils;

import retrofit2.Call;

public class DeleteMyAdRequest extends IsBaseAdvertisingRequest<DeleteMyAdRequest.Request, DeleteMyAdRequest.Result> {

    private final long id;

    public DeleteMyAdRequest(Request params, long id) {
        super(params, Result.class);
        this.id = id;
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data extends BaseData {

            @SerializedName("url")
            private String url;

            public String getUrl() {
                return url;
            }

        }
    }

    public static class Request extends SignedParams {
        /**
         * The password is Base64-encoded through Utils before it is stored. Pass the plain text,
         * because an already encoded value would be encoded a second time.
         */
        public Request(String plainPassword, Integer reason) {
            this.password = Utils.base64Encode(plainPassword);
            this.delete_reason = reason;
        }

        /**
         * Leaves the password null, which getRequestCall accepts only for a signed-in user.
         */
        public Request(Integer reason) {
            this.delete_reason = reason;
        }

        @SerializedName("password")
        private String password;

        @SerializedName("delete_reason")
        private Integer delete_reason;

        public String getPassword() {
            return password;
        }

    }

    @Override
    public Call<Result> getRequestCall() {
        // Signed-in users may omit the password. An unsigned user without one gets
        // IllegalStateException here, before any request is made.
        if (!SignedUser.isLoggedIn() && getParams().getPassword() == null)
            throw new IllegalStateException("You have to set ad password, if you can delete ad as unsigned user");
        return getServiceClient().deleteMyAd(id, this.getParams());
    }
}
