/*
 * Builds the Retrofit Call for the reporter frequency lookup table at a given version. It also
 * declares the reply Gson fills: a version number and a list of label and value pairs.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class ReporterFrequencyRequest extends BaseLookupTableRequest<ReporterFrequencyRequest.Request, ReporterFrequencyRequest.Result> {
    public ReporterFrequencyRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getReporterFrequency(getVersion(), getParams());
    }

    public static class Request extends SignedParams {
        public Request() {
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            @SerializedName("lookuptables") private List<LookupTable> lookuptables;
            @SerializedName("version") private int version;

            public List<LookupTable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            /**
             * Like the whisperer rows, and unlike the other row types here, this row implements
             * Serializable itself.
             */
            public static class LookupTable implements LookupTableData, Serializable {
                @SerializedName("label") private String label;
                /**
                 * This is a primitive int, so a row missing the value key reads back as 0, which
                 * cannot be told apart from a real 0. For example, {"label":"x"} gives getValue()
                 * 0.
                 */
                @SerializedName("value") private int value;

                public String getLabel() {
                    return label;
                }

                public int getValue() {
                    return value;
                }
            }
        }
    }

}
