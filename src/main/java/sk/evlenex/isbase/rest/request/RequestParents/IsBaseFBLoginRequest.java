/*
 * Abstract base for Facebook-login requests: it hands the params and result class to BaseRequest
 * and reports the ADVERTISING service, so getServiceClient builds its Retrofit client for that
 * service.
 */
package sk.evlenex.isbase.rest.request.RequestParents;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

/**
 * Every Facebook Login based request must extends this class
 */
public abstract class IsBaseFBLoginRequest<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        extends BaseRequest<REQUEST, RESULT>
{

    public IsBaseFBLoginRequest(REQUEST params, Class<RESULT> resultClass)
    {
        super(params, resultClass);
    }

    @Override
    public ServiceGenerator.Service getServiceType()
    {
        return ServiceGenerator.Service.ADVERTISING;
    }
}
