package sk.evlenex.isbase.rest.request.LookupTables;

import f8.JsonField;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import xa.ApiCall;

/**
 * Request for the advertisement report reason lookup table at a given version.
 */
public class AdvertisementReportReasonsRequest extends BaseLookupTableRequest<AdvertisementReportReasonsRequest.Request, AdvertisementReportReasonsRequest.Result> {

    public AdvertisementReportReasonsRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public ApiCall<Result> getRequestCall() {
        return getServiceClient().getAdvertisementReportReasons(getVersion(), getParams());
    }

    public static class Request extends SignedParams {
        public Request() {}
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * Stays null unless filled. getLookuptables shares this list with callers instead of
             * copying it.
             */
            @JsonField("lookuptables") private List<LookupTable> lookuptables;
            @JsonField("version") private int version;

            public List<LookupTable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            public static class LookupTable implements LookupTableData {
                /**
                 * This is a String, unlike the Integer idReason of the delete reasons table.
                 * Compare it with equals, and do not assume it parses as a number.
                 */
                @JsonField("idReason") private String idReason;
                @JsonField("name") private String name;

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
