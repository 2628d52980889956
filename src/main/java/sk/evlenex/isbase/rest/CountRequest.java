/*
 * Requests per-name counts from the advertising service. The constructor picks the parameters: a
 * signed-in user sends empty hash and phone, otherwise the given hash and phone are sent.
 * getRequestCall passes them to the service client's getCountsForUser. The result unwraps into a
 * list of name and count pairs.
 */
package sk.evlenex.isbase.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

import sk.evlenex.isbase.R;
import sk.evlenex.isbase.core.IsbaseConfiguration;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;
import sk.evlenex.isbase.util.Logger;

public class CountRequest extends IsBaseAdvertisingRequest<CountRequest.Request, CountRequest.Result> {


    public CountRequest(String aHash, String aPhone) {
        // Example: with a signed user the result is Request(null, null); with no user and aHash
        // "x" it is Request("x", aPhone); with no user and a null hash it is null, so a phone
        // alone is never sent.
        super(SignedUser.get() != null
                        ? new Request(null, null)
                        : (aHash != null ? new Request(aHash, aPhone) : null),
                Result.class);
    }

    @Override
    public Call getRequestCall() {
        // Without a signed user the condition is only logged; execution continues and the call is
        // still built.
        if (SignedUser.get() == null) {
            Logger.e(CountRequest.class.getSimpleName(),
                    "Only signed user can request counts data.",
                    new IllegalStateException(IsbaseConfiguration.getApplicationContext()
                            .getString(R.string.access_denied_error)));
        }
        return getServiceClient().getCountsForUser(getParams());
    }

    public static class Request extends SignedParams {

        /**
         * Gson writes these under the JSON keys phone and hash; both are null when a signed user
         * exists.
         */
        @SerializedName("phone")
        private final String phone;
        @SerializedName("hash")
        private final String hash;

        public Request(String aHash, String aPhone) {
            super();
            hash = aHash;
            phone = aPhone;
        }

        public String getHash() {
            return hash;
        }

        public String getPhone() {
            return phone;
        }

    }

    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            /**
             * Gson leaves counts null when the JSON has no counts key, so callers may get null
             * rather than an empty list.
             */
            @SerializedName("counts")
            private List<CountResp> counts;

            public List<CountResp> getCounts() {
                return counts;
            }
        }

        public static class CountResp implements Serializable {
            @SerializedName("name")
            private String name;
            /**
             * A missing count stays at the int default 0, which looks the same as a real zero.
             */
            @SerializedName("count")
            private int count;

            public int getCount() {
                return count;
            }

            public String getName() {
                return name;
            }
        }
    }
}
