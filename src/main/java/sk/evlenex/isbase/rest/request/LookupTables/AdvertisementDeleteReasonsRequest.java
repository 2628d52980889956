/*
 * Builds the Retrofit Call for the advertisement delete reasons lookup table at a given version.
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

public class AdvertisementDeleteReasonsRequest extends BaseLookupTableRequest<AdvertisementDeleteReasonsRequest.Request, AdvertisementDeleteReasonsRequest.Result> {

    public AdvertisementDeleteReasonsRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAdvertisementDeleteReasons(getVersion(), getParams());
    }

    public static class Request extends SignedParams {
        public Request() {}
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            @SerializedName("lookuptables") private List<LookupTable> lookuptables;
            /**
             * This is a primitive int, so it stays 0 when the reply omits the key.
             */
            @SerializedName("version") private int version;

            public List<LookupTable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            public static class LookupTable implements LookupTableData {
                /**
                 * This is typed Integer, while AdvertisementReportReasonsRequest reads its
                 * idReason as a String, so the two reason lists need a conversion before their ids
                 * can be compared. A missing key gives null.
                 */
                @SerializedName("idReason") private Integer idReason;
                @SerializedName("name") private String name;

                public Integer getIdReason() {
                    return idReason;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
