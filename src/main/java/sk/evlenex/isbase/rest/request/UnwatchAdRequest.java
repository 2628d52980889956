/*
 * Sends the service client's unwatchAd call for one ad id. The Request adds nothing to
 * SignedParams, and the Result carries no typed data beyond BaseResult.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class UnwatchAdRequest extends IsBaseAdvertisingRequest<UnwatchAdRequest.Request, UnwatchAdRequest.Result> {

    public static class Request extends SignedParams {

    }

    public static class Result extends BaseResult {

    }

    /**
     * Ad id, passed to the service call beside the body parameters.
     */
    private final long id;

    public UnwatchAdRequest(Request request, long id) {
        super(request, Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().unwatchAd(id, getParams());
    }
}
