/*
 * Builds the Retrofit Call that fetches the whisperer lookup table for a given version. It also
 * declares the reply shape Gson fills: a version number plus a list of rows, each pairing a
 * category id with a words string.
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

import retrofit2.Call;

public class AddWhispererRequest extends BaseLookupTableRequest<AddWhispererRequest.Request, AddWhispererRequest.Result> {

    public AddWhispererRequest(int version) {
        super(version, new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        // Returns the Call without running it. Each request object sends the version chosen when
        // it was constructed.
        return getServiceClient().getAddWhisperer(getVersion(), getParams());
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
             * Both fields are boxed, so a row missing either key yields null from its getter.
             * words arrives as a single String exactly as sent and is not split here.
             */
            public static class LookupTable implements LookupTableData, Serializable {
                @SerializedName("idCategory") private Long idCategory;
                @SerializedName("words") private String words;

                public Long getIdCategory() {
                    return idCategory;
                }

                public String getWords() {
                    return words;
                }
            }
        }
    }

}
