/*
 * Asks the advertising API for its project name and version string. The request sends empty signed
 * parameters. It overrides getServiceClient so that the call goes through a client built on the
 * base URL instead of the inherited default.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;
import sk.evlenex.isbase.rest.service.ApiService;

import retrofit2.Call;

public class ApiVersionGetRequest extends IsBaseAdvertisingRequest<ApiVersionGetRequest.Request, ApiVersionGetRequest.Result> {

    public ApiVersionGetRequest() {
        super(new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAdvertisementApiVersion(getParams());
    }

    // Uses the base URL client instead of the default one
    @Override
    public ApiService getServiceClient() {
        // Builds a fresh Retrofit client on every call and stores it in the inherited retrofit
        // field. This replaces whatever that field held, and anything else reading the field will
        // see the base-URL client.
        retrofit = ServiceGenerator.createServiceWithBaseUrl();
        return retrofit.create(ApiService.class);
    }

    public static class Request extends SignedParams {
    }

    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            @SerializedName("project")
            private String project;

            @SerializedName("version")
            private String version;

            public String getProject() {
                return this.project;
            }

            public String getVersion() {
                return this.version;
            }
        }
    }

}
