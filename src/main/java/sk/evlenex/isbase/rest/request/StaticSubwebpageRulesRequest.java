/*
 * Loads the rules static page, whose reply data is a name and a text. It uses the caching variant
 * of the base request. The constructor supplies an empty Request, and getRequestCall asks the
 * service client for the rules page without arguments.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequestWithCache;

import retrofit2.Call;

public class StaticSubwebpageRulesRequest extends IsBaseAdvertisingRequestWithCache<StaticSubwebpageRulesRequest.Request, StaticSubwebpageRulesRequest.Result> {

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

    public StaticSubwebpageRulesRequest() {
        super(new StaticSubwebpageRulesRequest.Request(), StaticSubwebpageRulesRequest.Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // No arguments are passed here; the empty Request given to super stays with the parent
        // class.
        return getServiceClient().getStaticSubwebpageRules();
    }
}
