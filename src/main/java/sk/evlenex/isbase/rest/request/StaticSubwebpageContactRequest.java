/*
 * Loads the contact static page. The request has no fields beyond SignedParams, and the reply's
 * data is just a name and a text. The constructor always supplies an empty Request, so callers
 * pass nothing, and getRequestCall asks the service client for the contact page.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class StaticSubwebpageContactRequest extends IsBaseAdvertisingRequest<StaticSubwebpageContactRequest.Request, StaticSubwebpageContactRequest.Result> {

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

    public StaticSubwebpageContactRequest() {
        super(new StaticSubwebpageContactRequest.Request(), StaticSubwebpageContactRequest.Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // This call takes no arguments; the Request given to super stays with the parent class.
        return getServiceClient().getStaticSubwebpageContact();
    }
}
