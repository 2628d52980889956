/*
 * Fetches the addform lookup table for a given version and describes the reply shape Gson fills.
 * The constructor fixes the version and an empty signed parameter object. getRequestCall passes
 * both to the service client's getAddform method and returns the Retrofit Call, which does nothing
 * until it is executed or enqueued. The reply's Data holds the table version and a list of
 * Lookuptable rows, and each row is read through getters only.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class AddFormRequest extends BaseLookupTableRequest<AddFormRequest.Request, AddFormRequest.Result> {

    /**
     * The version is stored by BaseLookupTableRequest and sent with every call this object builds.
     * Result.class is handed up so the parent holds the concrete result type at runtime.
     */
    public AddFormRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getAddform(getVersion(), getParams());
    }

    public static class Request extends SignedParams {

        public Request() {
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * Gson leaves an absent field unset, so this is null, not empty, when the reply has no
             * lookuptables key.
             */
            @SerializedName("lookuptables") private List<Lookuptable> lookuptables;
            /**
             * This is a primitive, so a reply without a version key leaves it at 0 rather than
             * null. For example, {"version":7} gives getVersion() 7.
             */
            @SerializedName("version") private int version;

            public List<Lookuptable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            /**
             * Every field is boxed, so any key missing from a row reads back as null, and callers
             * that unbox type, display, order, value or required must check for null first.
             * Compared with SearchFormRequest's row, group here is a String, and there is a key
             * and a required field but no step.
             */
            public static class Lookuptable implements LookupTableData {
                @SerializedName("idParam") private Long idParam;
                @SerializedName("idCategory") private Long idCategory;
                @SerializedName("label") private String label;
                @SerializedName("key") private String key;
                @SerializedName("input") private String input;
                @SerializedName("group") private String group;
                @SerializedName("type") private Integer type;
                @SerializedName("display") private Integer display;
                @SerializedName("order") private Integer order;
                @SerializedName("value") private Integer value;
                @SerializedName("required") private Integer required;

                public Integer getDisplay() {
                    return display;
                }

                public String getGroup() {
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

                public String getKey() {
                    return key;
                }

                public String getLabel() {
                    return label;
                }

                public Integer getOrder() {
                    return order;
                }

                public Integer getRequired() {
                    return required;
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
