/*
 * Asks the server to restore the password of the ad whose id is passed to restoreAdPassword. The
 * body holds only what SignedParams itself carries. The reply's Data returns four strings: text,
 * number, smstext and type. Each is null if its key is missing.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class RestoreAdPasswordRequest extends IsBaseAdvertisingRequest<RestoreAdPasswordRequest.Request,
        RestoreAdPasswordRequest.Result> {

    /**
     * Passed as its own argument to restoreAdPassword, not inside the params.
     */
    private final long id;

    public RestoreAdPasswordRequest(long id) {
        // Request declares no fields, so getParams() carries only what the SignedParams base
        // provides.
        super(new Request(), Result.class);
        this.id = id;
    }

    @Override
    public Call<RestoreAdPasswordRequest.Result> getRequestCall() {
        return getServiceClient().restoreAdPassword(id, getParams());
    }

    public static class Request extends SignedParams { }

    public static class Result extends BaseResult<Result.Data> {
        /**
         * All four fields are plain strings read from the keys "text", "number", "smstext" and
         * "type".
         */
        public static class Data implements Serializable {

            @SerializedName("text")
            private String text;

            @SerializedName("number")
            private String number;

            @SerializedName("smstext")
            private String smstext;

            @SerializedName("type")
            private String type;

            public String getNumber() {
                return number;
            }

            public String getSmstext() {
                return smstext;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }
        }
    }
}
