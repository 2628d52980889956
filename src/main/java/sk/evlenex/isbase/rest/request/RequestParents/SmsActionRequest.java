/*
 * Builds the SMS action call: the constructor stores the id with a fresh, empty signed Request,
 * and getRequestCall sends both through the advertising service's afterInsert endpoint, expecting
 * the after-insert result shape.
 */
package sk.evlenex.isbase.rest.request.RequestParents;

import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.AfterInsertRequest;

import retrofit2.Call;

/**
 * SMS action request performed through the after-insert call for the given id.
 */
public class SmsActionRequest
        extends IsBaseAdvertisingRequest<SmsActionRequest.Request, SmsActionRequest.Result>
{
    private final long id;

    public SmsActionRequest(long auth_id)
    {
        super(new Request(), Result.class);
        this.id = auth_id;
    }

    @Override
    public Call<Result> getRequestCall()
    {
        // getServiceClient rebuilds the Retrofit client on each call, so getRetrofit returns null
        // until this has run once.
        return getServiceClient().afterInsert(id, getParams());
    }

    public static class Request
            extends SignedParams
    {
    }

    public static class Result
            extends AfterInsertRequest.Result
    {
    }
}
