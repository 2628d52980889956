/*
 * Loads the watched ads as a paged search. Request is a plain SimpleSearch, and Result reuses
 * AdsResponse for the reply. getRequestCall passes the parameters held by the parent class to
 * getWatchedAd.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.model.AdsResponse;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class WatchedAdsRequest extends IsBaseAdvertisingRequest<WatchedAdsRequest.Request, WatchedAdsRequest.Result> {

    public static class Request extends SimpleSearch {

    }

    public static class Result extends AdsResponse {

    }

    /**
     * The request is passed on as given; unlike SingleConversationRequest, null is not replaced
     * here.
     */
    public WatchedAdsRequest(Request request) {
        super(request, Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().getWatchedAd(getParams());
    }
}
