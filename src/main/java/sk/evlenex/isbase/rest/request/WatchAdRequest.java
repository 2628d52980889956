/*
 * Sends the service client's watchAd call for one ad id. Unlike UnwatchAdRequest, the constructor
 * builds its own empty Request, so callers pass only the id.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class WatchAdRequest extends IsBaseAdvertisingRequest<WatchAdRequest.Request, WatchAdRequest.Result> {

    public static class Request extends SignedParams {

    }

    public static class Result extends BaseResult {

    }

    /**
     * Ad id, kept apart from the body and passed to watchAd as its own argument.
     */
    private final long id;

    public WatchAdRequest(long id) {
        super(new Request(), Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().watchAd(id, getParams());
    }
}
