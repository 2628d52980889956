/*
 * Builds the Retrofit Call that asks for the lookup tables version. Unlike the other lookup table
 * requests, it extends IsBaseAdvertisingRequest directly, takes no version and passes only its
 * signed parameters. The reply Data carries a project string, a type string and an int version,
 * which is the same type the lookup table request constructors take.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class LookupTablesVersionGetRequest extends IsBaseAdvertisingRequest<LookupTablesVersionGetRequest.Request, LookupTablesVersionGetRequest.Result> {

    public LookupTablesVersionGetRequest() {
        super(new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getLookuptablesVersion(getParams());
    }

    public static class Request extends SignedParams {
        public Request() {}
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            @SerializedName("project") private String project;
            @SerializedName("type") private String type;
            /**
             * This is a primitive, so it stays 0 when the reply omits the key.
             */
            @SerializedName("version") private int version;

            public String getProject() {
                return project;
            }

            public String getType() {
                return type;
            }

            public int getVersion() {
                return version;
            }
        }
    }
}
