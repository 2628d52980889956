/*
 * Marks one message thread as read by passing the thread id to the markThread call, next to empty
 * signed params.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class MarkThreadAsReadRequest extends IsBaseAdvertisingRequest<MarkThreadAsReadRequest.Request, MarkThreadAsReadRequest.Result> {

    /**
     * Set once in the constructor; no method in this class changes it afterwards.
     */
    private long id;

    public MarkThreadAsReadRequest(Request params, long id) {
        super(params, Result.class);
        this.id = id;
    }

    public static class Request extends SignedParams {

    }

    public static class Result extends BaseResult {
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().markThread(id, this.getParams());
    }
}
