/*
 * Moves threads out of the trash using the same request and result shapes as thread removal, but
 * sends them through removeThreadsFromTrash. Callers add the ids with the inherited addThreadId or
 * addThreadIds. This class does not repeat RemoveThreadRequest's login check.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class RemoveThreadFromTrashRequest extends IsBaseAdvertisingRequest<RemoveThreadFromTrashRequest.Request,
        RemoveThreadFromTrashRequest.Result> {
    public RemoveThreadFromTrashRequest(RemoveThreadFromTrashRequest.Request request) {
        super(request, RemoveThreadFromTrashRequest.Result.class);
    }

    @Override
    public Call<RemoveThreadFromTrashRequest.Result> getRequestCall() {
        return getServiceClient().removeThreadsFromTrash(getParams());
    }

    /**
     * The inherited Data still reports ids under "errorThreads" and "removedThreads", whichever
     * endpoint answered.
     */
    public static class Result extends RemoveThreadRequest.Result {}

    public static class Request extends RemoveThreadRequest.Request {}
}
