/*
 * Requests one page of ratings for the item named by a hash, optionally narrowed by a type. The
 * hash is kept on the outer object and handed to getRating as its own argument. Page and type are
 * serialized inside Request and passed through getParams().
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.model.RatingsResponse;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class RatingsRequest extends IsBaseAdvertisingRequest<RatingsRequest.Request, RatingsRequest.Result> {
    /**
     * Not part of the serialized params. getRequestCall passes it to getRating beside them.
     */
    private String hash;

    public RatingsRequest(String hash, int page, Integer type) {
        super(new RatingsRequest.Request(page, type), RatingsRequest.Result.class);
        this.hash = hash;
    }

    @Override
    public Call<RatingsRequest.Result> getRequestCall() {
        return getServiceClient().getRating(hash, getParams());
    }

    public static class Result extends RatingsResponse {
    }

    public static class Request extends SignedParams {
        @SerializedName("page")
        private final int page;

        /**
         * Boxed, so callers may pass null to mean no type. The page, by contrast, is a primitive
         * and always has a value.
         */
        @SerializedName("type")
        private final Integer type;

        public int getPage() {
            return page;
        }

        /**
         * Private: only the outer constructor creates a Request, and both values are final once
         * set.
         */
        private Request(int page, Integer type) {
            this.page = page;
            this.type = type;
        }
    }
}
