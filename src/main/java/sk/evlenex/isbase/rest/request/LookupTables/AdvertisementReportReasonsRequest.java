/*
 * Builds the Retrofit Call for the advertisement report reasons lookup table at a given version.
 * It also declares the reply Gson fills: a version number and a list of reasons, each an id and a
 * name.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class AdvertisementReportReasonsRequest extends BaseLookupTableRequest<AdvertisementReportReasonsRequest.Request, AdvertisementReportReasonsRequest.Result> {

    /**
     * The version given here is the one passed to getAdvertisementReportReasons on every call this
     * object builds.
     */
    public AdvertisementReportReasonsRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAdvertisementReportReasons(getVersion(), getParams());
    }

    public static class Request extends SignedParams {
        public Request() {}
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

            public static class LookupTable implements LookupTableData {
                /**
                 * This is kept as a String, unlike the Integer idReason of the delete reasons, so
                 * ids are compared as text, for example with equals. A missing key gives null.
                 */
                @SerializedName("idReason") private String idReason;
                @SerializedName("name") private String name;

                public String getIdReason() {
                    return idReason;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
