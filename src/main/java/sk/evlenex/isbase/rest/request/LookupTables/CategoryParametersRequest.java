/*
 * Builds the Retrofit Call for the category parameters lookup table at a given version and
 * declares the reply Gson fills. Data holds the table version and a list of rows. Each row links a
 * category id to a parameter id and carries an order, a mandatory value and a param value.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class CategoryParametersRequest extends BaseLookupTableRequest<CategoryParametersRequest.Request, CategoryParametersRequest.Result> {

    public CategoryParametersRequest(int version) {
        // Each instance is bound to one version because the stored version is final. Fetching
        // another version needs a new request object.
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getCategoryParameters(getVersion(), getParams());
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
                @SerializedName("idCategory") private Long idCategory;
                /**
                 * idOrder is an Integer here, while the category rows in CategoriesRequest use
                 * Long for idOrder.
                 */
                @SerializedName("idOrder") private Integer idOrder;
                @SerializedName("idParam") private Long idParam;
                /**
                 * mandatory is an Integer, not a boolean, so any check must compare its number. It
                 * must also handle null when the key is absent.
                 */
                @SerializedName("mandatory") private Integer mandatory;
                @SerializedName("param") private Integer param;

                public Long getIdCategory() {
                    return idCategory;
                }

                public Integer getIdOrder() {
                    return idOrder;
                }

                public Long getIdParam() {
                    return idParam;
                }

                public Integer getMandatory() {
                    return mandatory;
                }

                public Integer getParam() {
                    return param;
                }
            }
        }
    }
}
