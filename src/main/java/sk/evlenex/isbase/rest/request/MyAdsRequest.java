/*
 * Fetches the current user's ads by sending a Search-based request through getMyAds. For a
 * signed-in user the caller's request is sent as given. Without a signed-in user it is wrapped in
 * an AnonRequest that also carries an email and a phone, so the server gets those in place of a
 * session.
 */
package sk.evlenex.isbase.rest.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdsResponse;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class MyAdsRequest extends IsBaseAdvertisingRequest<MyAdsRequest.Request, MyAdsRequest.Result> {
    public MyAdsRequest(MyAdsRequest.Request request, String email, String phone) {
        // SignedUser.get() is checked once, at construction. If it is null, a new AnonRequest gets
        // the caller's search through setSearch, and that result is cast to Request. Otherwise
        // email and phone are ignored.
        super(SignedUser.get() == null ? (Request) new AnonRequest(email, phone).setSearch(request) : request, Result.class);
    }

    @Override
    public Call<MyAdsRequest.Result> getRequestCall() {
        return getServiceClient().getMyAds(getParams());
    }

    public static class Result extends AdsResponse {
    }

    /**
     * Private, so it is only ever created by the constructor above for the anonymous case.
     */
    private static class AnonRequest extends Request {
        @SerializedName("email")
        private final String email;

        @SerializedName("phone")
        private final String phone;

        public AnonRequest(String email, String phone) {
            // The email's bytes (platform default charset) are Base64-encoded with NO_WRAP, so no
            // line breaks are added. For example, "a@b" becomes "YUBi". A null email stays null.
            this.email = email == null ? null : Base64.encodeToString(email.getBytes(), Base64.NO_WRAP);
            // The phone is stored as given, not encoded.
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class Request extends Search {
    }
}
