package sk.evlenex.isbase.rest.request.RequestParents;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

/**
 * Every advertising operation must be extend this class
 * All methods and checking semantics are same with {@value BaseRequest}.
 */
public abstract class IsBaseAdvertisingRequest<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        extends BaseRequest<REQUEST, RESULT>
{

    /**
     * connectionType = SERVICE defined in {@link sk.evlenex.isbase.rest.ServiceGenerator.Service}
     * must be specified within every concrete generic class
     *
     * @param request    Any class representing request data
     * @param resultClass    Any class result class
     */
    public IsBaseAdvertisingRequest(REQUEST request, Class<RESULT> resultClass)
    {
        super(request, resultClass);
    }

    @Override
    public ServiceGenerator.Service getServiceType()
    {
        // Fixed to ADVERTISING. AbstractAdsRequest, SmsActionRequest and AdEditContactsRequest
        // inherit this service type unless they override it.
        return ServiceGenerator.Service.ADVERTISING;
    }
}
