/*
 * Builds the Retrofit Call for the parameters lookup table at a given version. It also declares
 * the reply Gson fills: a version number and a list of parameter rows, each with an id, a name, a
 * unit label, an isGlobal value and a type.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class ParametersRequest extends BaseLookupTableRequest<ParametersRequest.Request, ParametersRequest.Result> {

    public ParametersRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // Uses the version fixed at construction. The version reported back in Data is a separate
        // value read from the reply.
        return getServiceClient().getParameters(getVersion(), getParams());
    }

    public static class Request extends SignedParams {
        public Request() {}
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            @SerializedName("lookuptables") private List<Lookuptable> lookuptables;
            @SerializedName("version") private int version;

            public List<Lookuptable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            public static class Lookuptable implements LookupTableData {
                @SerializedName("idParam") private Long idParam;
                @SerializedName("name") private String name;
                @SerializedName("unitLabel") private String unitLabel;
                /**
                 * isGlobal is an Integer, not a boolean, so callers test its number. They must
                 * also handle null when the key is absent.
                 */
                @SerializedName("isGlobal") private Integer isGlobal;
                /**
                 * type is a boxed Integer, and the same key is also an Integer in the form rows of
                 * AddFormRequest and SearchFormRequest.
                 */
                @SerializedName("type") private Integer type;

                public Long getIdParam() {
                    return idParam;
                }

                public Integer getIsGlobal() {
                    return isGlobal;
                }

                public String getName() {
                    return name;
                }

                public Integer getType() {
                    return type;
                }

                public String getUnitLabel() {
                    return unitLabel;
                }
            }
        }
    }
}
