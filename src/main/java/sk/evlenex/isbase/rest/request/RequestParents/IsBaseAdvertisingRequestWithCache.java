package sk.evlenex.isbase.rest.request.RequestParents;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

/**
 * Advertising request using the service with cache support
 */
public abstract class IsBaseAdvertisingRequestWithCache<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        extends BaseRequest<REQUEST, RESULT>
{

    /**
     * connectionType = SERVICE defined in {@link sk.evlenex.isbase.rest.ServiceGenerator.Service}
     * must be specified within every concrete generic class
     *
     * @param request    Any class representing request data
     * @param resultClass    Any class result class
     */
    public IsBaseAdvertisingRequestWithCache(REQUEST request, Class<RESULT> resultClass)
    {
        super(request, resultClass);
    }

    @Override
    public ServiceGenerator.Service getServiceType()
    {
        // This differs from IsBaseAdvertisingRequest only in this value. It extends BaseRequest
        // directly, so it is not an IsBaseAdvertisingRequest.
        return ServiceGenerator.Service.ADVERTISING_CACHE_SUPPORT;
    }
}
