package sk.evlenex.isbase.rest.request.LookupTables;

import f8.JsonField;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import xa.ApiCall;

/**
 * Request for the add-form lookup table at a given version. The request body holds only the signed
 * parameters. The version goes to the service call as its own argument.
 */
public class AddFormRequest extends BaseLookupTableRequest<AddFormRequest.Request, AddFormRequest.Result> {

    public AddFormRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public ApiCall<Result> getRequestCall() {
        // Uses the version fixed at construction. getParams() supplies the signed request data.
        return getServiceClient().getAddform(getVersion(), getParams());
    }

    public static class Request extends SignedParams {

        public Request() {
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            /**
             * Stays null unless the response sets it. The getter returns this same list, not a
             * copy, so changes made by callers show through.
             */
            @JsonField("lookuptables") private List<Lookuptable> lookuptables;
            /**
             * This is a primitive, so a missing key reads as 0 rather than null.
             */
            @JsonField("version") private int version;

            public List<Lookuptable> getLookuptables() {
                return lookuptables;
            }

            public int getVersion() {
                return version;
            }

            /**
             * Every column is boxed, so any getter may return null. Check before unboxing. group
             * is a String here but an Integer in SearchFormRequest.
             */
            public static class Lookuptable implements LookupTableData {
                @JsonField("idParam") private Long idParam;
                @JsonField("idCategory") private Long idCategory;
                @JsonField("label") private String label;
                @JsonField("key") private String key;
                @JsonField("input") private String input;
                @JsonField("group") private String group;
                @JsonField("type") private Integer type;
                @JsonField("display") private Integer display;
                @JsonField("order") private Integer order;
                @JsonField("value") private Integer value;
                @JsonField("required") private Integer required;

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
