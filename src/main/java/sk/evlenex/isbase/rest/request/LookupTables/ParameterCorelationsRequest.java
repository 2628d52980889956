/*
 * Builds the Retrofit Call for the parameter corelations lookup table at a given version. It also
 * declares the reply Gson fills: a version number and a list of rows, each holding a
 * corelationIdParam, an idParam and an idVal.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class ParameterCorelationsRequest extends BaseLookupTableRequest<ParameterCorelationsRequest.Request, ParameterCorelationsRequest.Result> {

    public ParameterCorelationsRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // The returned Call does nothing until execute or enqueue is called on it.
        return getServiceClient().getParameterCorelations(getVersion(), getParams());
    }

    public static class Request extends SignedParams {

        public Request() {
        }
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
                /**
                 * corelationIdParam is an Integer while idParam is a Long, so comparing one row's
                 * corelationIdParam with another row's idParam needs a conversion. For example,
                 * use corelationIdParam.longValue() == idParam.longValue() after null checks on
                 * both.
                 */
                @SerializedName("corelationIdParam") private Integer corelationIdParam;
                @SerializedName("idParam") private Long idParam;
                @SerializedName("idVal") private Long idVal;

                public Integer getCorelationIdParam() {
                    return corelationIdParam;
                }

                public Long getIdParam() {
                    return idParam;
                }

                public Long getIdVal() {
                    return idVal;
                }
            }
        }
    }
}
