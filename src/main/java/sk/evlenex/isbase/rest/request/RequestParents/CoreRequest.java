package sk.evlenex.isbase.rest.request.RequestParents;

import retrofit2.Retrofit;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.service.ApiService;

import retrofit2.Call;

/**
 * This is the main interface which should hold all possible and needed methods
 * all requests should do
 *
 * @param <RESULT> your desired result class type
 */
public interface CoreRequest<RESULT extends BaseResult>
{
    /**
     * this is main/core method which does the job or is returning concrete
     * retrofit call with set up params to be executed
     *
     * @return Invocation of concrete request
     */
    Call<RESULT> getRequestCall();

    /**
     * every service, or is going to it, has its own service type identification
     * based on it can the class generator create appropriate base path for Retrofit object
     *
     * @return ServiceGenerator.Service
     */
    ServiceGenerator.Service getServiceType();

    /**
     * every concrete request has create request for specific object which it creates
     * this is the way to obtaid that most pure form request with also stored params
     * it was invoked with
     *
     * @return REQUEST - concrete request object & params
     */
    BaseRequestData getRequestParams();

    /**
     * every service request might make call only with appropriate user permission ( based
     * on your authorization. So for certain actions it is needed certain login permission
     * and based on this param is later parsed user informations response. Invocation of its
     * call is expected to be done afterwards.
     *
     * @return String - value representing permission. See {@value AuthManager#AUTHORIZATION}
     */
    String getRequiredPermission();

    /**
     * @return RESULT class (Model type) used to determine what object is returned
     */
    Class<RESULT> getResultClass();

    /**
     * return instance of Retrofit, establihed via concrete request
     */
    Retrofit getRetrofit();

    /**
     * This builds the client for the service given by getServiceType, and getRequestCall
     * implementations use it to obtain their call. In BaseRequest it also replaces the instance
     * returned by getRetrofit, so getRetrofit reflects only the most recent call of this method.
     */
    ApiService getServiceClient();

    /**
     * specify whenever request is valid and is still authrized, authentificated,
     * signed
     *
     * @return true if request is ok, false otherwise
     */
    boolean isRequestParamValid();

    /**
     * usually it might be used if request is an Login class, which can have
     * multiple types of invocation. which suppose to different apporach to
     * different steps to repair such a request
     *
     * @return type of request used
     */
    boolean isItLoginRequest();

    /**
     * meant for preparing, recalculating, refreshing request params data
     * due posiible time discrapansy. it might be signing request after
     * new authentification, or estabilished timestamp if it was so long
     * ago while some delay in request processing. options are depend on
     * concrete implementation
     */
    void refreshRequestParams();
}
