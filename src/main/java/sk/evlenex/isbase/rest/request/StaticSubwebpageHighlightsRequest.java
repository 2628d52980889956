/*
 * Loads the highlights static page, whose reply data is a name and a text. It extends the caching
 * variant of the base request, unlike the contact page request. The constructor supplies an empty
 * Request itself, and getRequestCall asks the service client for the highlights page without
 * arguments.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequestWithCache;

import retrofit2.Call;

public class StaticSubwebpageHighlightsRequest extends IsBaseAdvertisingRequestWithCache<StaticSubwebpageHighlightsRequest.Request, StaticSubwebpageHighlightsRequest.Result> {

    public static class Request extends SignedParams {
    }

    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            @SerializedName("name")
            private String name;

            @SerializedName("text")
            private String text;

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }
        }
    }

    public StaticSubwebpageHighlightsRequest() {
        // Callers pass nothing; the empty Request only carries what SignedParams holds.
        super(new StaticSubwebpageHighlightsRequest.Request(), StaticSubwebpageHighlightsRequest.Result.class);
    }


    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getStaticSubwebpageHighlights();
    }
}
