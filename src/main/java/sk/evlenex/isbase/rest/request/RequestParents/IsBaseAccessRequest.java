package sk.evlenex.isbase.rest.request.RequestParents;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

/**
 * All access labeled requests must extends this class.
 * However for maximal request behavior, it is not enough. That's why should be considered to extend
 * even more specific classes which deal with request in more specific way
 */
public abstract class IsBaseAccessRequest<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        extends BaseRequest<REQUEST, RESULT>
{
    /**
     * connectionType = SERVICE defined in {@link sk.evlenex.isbase.rest.ServiceGenerator.Service}
     * must be specified within every concrete generic class
     */
    public IsBaseAccessRequest(REQUEST instance, Class<RESULT> resultClass)
    {
        super(instance, resultClass);
    }

    @Override
    public ServiceGenerator.Service getServiceType()
    {
        // This is fixed for every subclass: all access requests resolve their base path from
        // ACCESS, and no instance can choose another service.
        return ServiceGenerator.Service.ACCESS;
    }
}
