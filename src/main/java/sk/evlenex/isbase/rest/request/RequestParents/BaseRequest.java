package sk.evlenex.isbase.rest.request.RequestParents;

import retrofit2.Retrofit;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.service.ApiService;

/**
 * Base class for each class-implemented request
 * used to prevent code duplicity for basic request operations
 * ( this class is meant to CONCRETE requests not POST, PUT, ADS,...)
 * connectionType = SERVICE defined in {@link sk.evlenex.isbase.rest.ServiceGenerator.Service}
 * must be specified within every concrete class
 */
public abstract class BaseRequest<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        implements CoreRequest<RESULT>
{

    //   PARAM TYPE, TYPE AND CLASS
    //     REQUEST_TYPE must be properly SET
    //     namely:
    //          IS BASE ACCESS  -   ACCESS
    //          IS BASE ADVERTISE   -   ADIS
    //          IS BASE ADS CACHE SUPPORT   -   ADIS WITH CACHING
    //      parent class must set it
    //          {see}:
    //               - {@IsBaseAdvertisingRequest}
    //               - {@IsBaseFBLoginRequest}
    //               - {@IsBaseAccessRequest}

    // REQUEST CLASS - is used for creating POST, PUT, and DELETE call HashMap<Object, Object>
    private final REQUEST params;

    // POST, PUT, DELETE RESULT CLASS - is used for determine what object to be returned
    private final Class<RESULT> resultClass;

    // BASIC FIELDS
    protected Retrofit retrofit;

    /////////////////////////
    //   CONSTRUCTOR  //
    ///////////////////////

    /**
     * @param resultClass           class type for return object
     * @param params REQUEST INSTANCE holding data for complex request - like,
     *                   is last_rel used or not. ( it never contains request
     *                   parameters, which are common to all requests. such as:
     *                                  username and password
     *                              ID and SKEY )
     */
    public BaseRequest(REQUEST params, Class<RESULT> resultClass)
    {
        // Both fields are final. Null params is accepted here but fails as soon as permission,
        // validity or refresh is asked for.
        this.resultClass = resultClass;
        this.params = params;
    }

    protected REQUEST getParams()
    {
        return params;
    }

    @Override
    public BaseRequestData getRequestParams()
    {
        return getParams();
    }

    @Override
    public String getRequiredPermission()
    {
        // The permission comes from the request data, not from the request class, so requests
        // sharing a data type share their permission.
        return params.getRequiredPermission();
    }

    //////////////////////
    //   GETTERS    //
    ////////////////////
    @Override
    public Class<RESULT> getResultClass()
    {
        return resultClass;
    }

    /**
     * use this only if u now what are u doing
     */
    @Override
    public Retrofit getRetrofit()
    {
        // This is null until getServiceClient has run, unless a subclass assigns it. After that it
        // holds the instance from the latest call.
        return retrofit;
    }

    /**
     * based on the type  Service from ServiceGenerator representing service according to which
     * pass basePath STRING
     *
     * @return Retrofit estabilished with specific basePath corresponding to specific service
     */
    @Override
    public ApiService getServiceClient()
    {
        // A new instance is built on every call from the subclass's service type and stored in
        // retrofit, replacing the previous one.
        retrofit = ServiceGenerator.createService(getServiceType());
        return retrofit.create(ApiService.class);
    }

    ////////////////////////////
    //  REQUEST VALIDATION  //
    //////////////////////////

    /**
     * request is invalid only if auth_time retrieved from TimeManager has expired
     *
     * @return whenever request is valid in case it is needed
     */
    @Override
    public boolean isRequestParamValid()
    {
        // Validity rests entirely on the request data; this class adds no checks of its own.
        return params.isRequestParamValid();
    }

    /**
     * additional request validation, in case it is login request, it can
     * be estabilished what type of request is. so it might need some different
     * steps for retry case  ... {@see CoreRequest.refreshRequestParams}
     *
     * @return whenever request
     */
    @Override
    public boolean isItLoginRequest()
    {
        // This default covers every plain request; login-style requests override it to signal that
        // retry needs different steps.
        return false;
    }

    /**
     * Usually in case of given certain Request, must it be refreshed with new one due
     * validation reasons - it's previous one expired
     * <p>
     * So you would override this method and do something with that type so it will be
     * appropriate - example refreshing signature, or generating new one
     * and returning new instance of it!!!
     * <p>
     * default behavior invoked Request params refresh all its params, which must be
     * in accordance with {@value SignedParams.refreshAccessData}
     */
    @Override
    public void refreshRequestParams()
    {
        // Delegates to the request data. Overrides that need a new signature or timestamp replace
        // this step.
        getParams().refreshAccessData();
    }
}
