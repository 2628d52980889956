/*
 * Deletes a saved search report by its id. Signed users send the empty Request, while AnonRequest
 * adds the report's hash under "hash". Both go through the same deleteReporter call, with the id
 * passed apart from the params.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class DeleteReporterRequest extends IsBaseAdvertisingRequest<DeleteReporterRequest.Request, DeleteReporterRequest.Result> {

    private final long id;

    public DeleteReporterRequest(Request params, long id) {
        super(params, Result.class);
        this.id = id;
    }

    public static class Request extends SignedParams {
    }

    public static class AnonRequest extends Request {

        public AnonRequest(String hash) {
            this.hash = hash;
        }

        @SerializedName("hash")
        private final String hash;


    }

    public static class Result extends BaseResult {
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().deleteReporter(id, this.getParams());
    }
}
