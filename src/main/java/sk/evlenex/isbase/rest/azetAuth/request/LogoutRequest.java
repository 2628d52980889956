/*
 * The logout sends only the signed access data: Request adds no fields to SignedParams, so the
 * token and ids read at construction are what goes out.
 */
package sk.evlenex.isbase.rest.azetAuth.request;

import retrofit2.Call;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAccessRequest;

/**
 * Portal logout: the server ends the session of the signed access token.
 */
public class LogoutRequest extends IsBaseAccessRequest<LogoutRequest.Request, LogoutRequest.Result> {

    public LogoutRequest() {
        super(new Request(), Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().logout(getParams());
    }

    public static class Request extends SignedParams {
    }

    /**
     * This is a raw BaseResult, so only code and status are typed.
     */
    public static class Result extends BaseResult {
    }
}
