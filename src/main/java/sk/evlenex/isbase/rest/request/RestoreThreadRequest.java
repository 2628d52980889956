/*
 * Restores message threads by sending the thread-removal request shape through restoreThreads. Ids
 * are added with the inherited addThreadId or addThreadIds, and the reply reuses the errorThreads
 * and removedThreads lists.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class RestoreThreadRequest extends IsBaseAdvertisingRequest<RestoreThreadRequest.Request, RestoreThreadRequest.Result> {
    public RestoreThreadRequest(RestoreThreadRequest.Request request) {
        super(request, RestoreThreadRequest.Result.class);
    }

    @Override
    public Call<RestoreThreadRequest.Result> getRequestCall() {
        // No login check here, unlike RemoveThreadRequest.getRequestCall, so the call is built in
        // any login state.
        return getServiceClient().restoreThreads(getParams());
    }

    public static class Result extends RemoveThreadRequest.Result {
    }

    public static class Request extends RemoveThreadRequest.Request {
    }
}
