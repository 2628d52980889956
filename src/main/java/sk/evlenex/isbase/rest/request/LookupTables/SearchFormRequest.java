/*
 * Builds the Retrofit Call for the searchform lookup table at a given version and declares the
 * reply Gson fills. Data holds the table version and a list of form rows. Each row ties a
 * parameter and a category to a label, an input string and several numeric settings, all read
 * through getters only.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class SearchFormRequest extends BaseLookupTableRequest<SearchFormRequest.Request, SearchFormRequest.Result> {
    public SearchFormRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // Passes the stored version and the signed parameters to getSearchform and returns the
        // Call without running it.
        return getServiceClient().getSearchform(getVersion(), getParams());
    }

    public static class Request extends SignedParams {

        public Request() {
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * This is null rather than empty when the reply has no lookuptables key.
             */
            @SerializedName("lookuptables") private List<Lookuptable> lookuptables;
            @SerializedName("version") private int version;

            public List<Lookuptable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            /**
             * Shares most keys with AddFormRequest's rows, but group is an Integer here instead of
             * a String, and there is a step field but no key or required field. A non-numeric JSON
             * string such as "a" in group makes Gson fail to parse the reply.
             */
            public static class Lookuptable implements LookupTableData {
                @SerializedName("idParam") private Long idParam;
                @SerializedName("idCategory") private Long idCategory;
                @SerializedName("label") private String label;
                @SerializedName("input") private String input;
                @SerializedName("group") private Integer group;
                @SerializedName("type") private Integer type;
                @SerializedName("display") private Integer display;
                /**
                 * step and the other numeric fields are boxed, so each reads back null when its
                 * key is absent.
                 */
                @SerializedName("step") private Integer step;
                @SerializedName("order") private Integer order;
                @SerializedName("value") private Integer value;

                public Integer getDisplay() {
                    return display;
                }

                public Integer getGroup() {
                    return group;
                }

                public Long getIdCategory() {
                    return idCategory;
                }

                public Long getIdParam() {
                    return idParam;
                }

                public String getInput() {
                    return input;
                }

                public String getLabel() {
                    return label;
                }

                public Integer getOrder() {
                    return order;
                }

                public Integer getStep() {
                    return step;
                }

                public Integer getType() {
                    return type;
                }

                public Integer getValue() {
                    return value;
                }
            }
        }
    }
}
