/*
 * Builds the Retrofit Call that fetches the categories lookup table for a given version and
 * declares the reply Gson fills. Data holds the table version and a list of category rows. Each
 * row carries its own id, group, order, parent and symlink ids, a name and a home page flag, all
 * read through getters only.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class CategoriesRequest extends BaseLookupTableRequest<CategoriesRequest.Request, CategoriesRequest.Result> {

    public CategoriesRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getCategories(getVersion(), getParams());
    }

    public static class Request extends SignedParams {
        public Request() {}
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * This is null, not empty, if the reply has no lookuptables key, so check for null
             * before iterating.
             */
            @SerializedName("lookuptables") private List<Lookuptable> lookuptables;
            @SerializedName("version") private int version;

            public List<Lookuptable> getLookuptables() {
                return lookuptables;

            }

            public int getVersion() {
                return version;
            }

            public  static class Lookuptable implements LookupTableData {
                /**
                 * Boxed ids read back as null when absent, which keeps a missing parent distinct
                 * from a parent id of 0.
                 */
                @SerializedName("idCategory") private Long idCategory;
                @SerializedName("idGroup") private Long idGroup;
                @SerializedName("idOrder") private Long idOrder;
                @SerializedName("idParent") private Long idParent;
                @SerializedName("idSymlink") private Long idSymlink;
                @SerializedName("name") private String name;
                /**
                 * This is a primitive, so a missing or null key leaves it false. For example, the
                 * row {"idCategory":5,"name":"x"} gives isHomePage() false.
                 */
                @SerializedName("homePage") private boolean homePage;

                public Long getIdCategory() {
                    return idCategory;
                }

                public Long getIdGroup() {
                    return idGroup;
                }

                public Long getIdOrder() {
                    return idOrder;
                }

                public Long getIdParent() {
                    return idParent;
                }

                public Long getIdSymlink() {
                    return idSymlink;
                }

                public String getName() {
                    return name;
                }

                public boolean isHomePage() {
                    return homePage;
                }
            }
        }
    }
}
