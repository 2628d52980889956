/*
 * Searches ads: Search params and an ordering value go to AbstractAdsRequest, and getRequestCall
 * sends them through the service client's search endpoint. Result adds nothing to AdsResponse.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.model.AdsResponse;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.request.RequestParents.AbstractAdsRequest;

import retrofit2.Call;

public class SearchRequest extends AbstractAdsRequest<Search, SearchRequest.Result> {
    public SearchRequest(sk.evlenex.isbase.model.search.Search params, long order) {
        super(params, Result.class, order);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().search(getParams());
    }

    public static class Result extends AdsResponse {
    }

    public static class Request extends sk.evlenex.isbase.model.search.Search {
    }
}
