/*
 * Deactivates one ad by its id. The id is kept apart from the empty signed params and is passed
 * together with them to the service client's deactivateAd call.
 */
package sk.evlenex.isbase.rest.request;

import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.BaseData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class DeactivateAdRequest extends IsBaseAdvertisingRequest<DeactivateAdRequest.Request, DeactivateAdRequest.Result> {

    private final long id;

    public DeactivateAdRequest(Request params, long id) {
        super(params, Result.class);
        this.id = id;
    }

    public static class Request extends SignedParams {
    }

    public static class Result extends BaseResult<BaseData> {
    }

    @Override
    public Call<Result> getRequestCall() {
        // This is checked when the call is built, so an unsigned user gets
        // IllegalArgumentException before any request goes out.
        if (!SignedUser.isLoggedIn()) {
            throw new IllegalArgumentException("Signed user required.");
        }
        return getServiceClient().deactivateAd(id, this.getParams());
    }
}
