/*
 * Builds the Retrofit Call for the category groups lookup table at a given version. It also
 * declares the reply Gson fills: a version number and a list of groups, each an id and a name.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class CategoryGroupsRequest extends BaseLookupTableRequest<CategoryGroupsRequest.Request, CategoryGroupsRequest.Result> {

    public CategoryGroupsRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // Passes the stored version and the signed parameters to getCategoryGroups and returns the
        // Call without executing it.
        return getServiceClient().getCategoryGroups(getVersion(), getParams());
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
                /**
                 * The field is boxed, so a missing key gives null. Compare values with equals
                 * rather than ==, because == on Long compares references for values outside the
                 * cached range.
                 */
                @SerializedName("idGroup") private Long idGroup;
                @SerializedName("name") private String name;

                public Long getIdGroup() {
                    return idGroup;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
