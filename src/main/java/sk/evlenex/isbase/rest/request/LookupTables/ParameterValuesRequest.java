/*
 * Builds the Retrofit Call for the parameter values lookup table at a given version and declares
 * the reply Gson fills. Data holds the table version and a flat list of value rows. Each row has
 * an order, a parameter id, a parent id, its own value id, a level and a name.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class ParameterValuesRequest extends BaseLookupTableRequest<ParameterValuesRequest.Request, ParameterValuesRequest.Result> {

    public ParameterValuesRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getParameterValues(getVersion(), getParams());
    }

    public static class Request extends SignedParams {

        public Request() {
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * The rows arrive as a flat list, and no nesting by idParent or level is built here.
             */
            @SerializedName("lookuptables") private List<Lookuptable> lookuptables;
            @SerializedName("version") private int version;

            public List<Lookuptable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            public static class Lookuptable implements LookupTableData {
                @SerializedName("idOrder") private Long idOrder;
                @SerializedName("idParam") private Long idParam;
                /**
                 * Every id is a boxed Long, so a row without a parent key reads back null rather
                 * than 0.
                 */
                @SerializedName("idParent") private Long idParent;
                @SerializedName("idVal") private Long idVal;
                /**
                 * This is boxed too, so a missing level gives null, and unboxing it into an int
                 * throws NullPointerException.
                 */
                @SerializedName("level") private Integer level;
                @SerializedName("name") private String name;

                public Long getIdOrder() {
                    return idOrder;
                }

                public Long getIdParam() {
                    return idParam;
                }

                public Long getIdParent() {
                    return idParent;
                }

                public Long getIdVal() {
                    return idVal;
                }

                public Integer getLevel() {
                    return level;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
