package sk.evlenex.isbase.rest.request.RequestParents;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

/**
 * Ads based request. Every important request for ad operation should extends this class
 */

public abstract class AbstractAdsRequest<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        extends IsBaseAdvertisingRequest<REQUEST, RESULT>
{

    // Page number. Default value is the first - value from: >=1
    protected int page = 1;
    // Parameter determine specific order of data when fetching them
    protected final long order;

    /**
     * @param params parameter REQUEST
     * @param result schema of json data used to be returned
     * @param order  Specific order
     */
    public AbstractAdsRequest(REQUEST params, Class<RESULT> result, long order)
    {
        super(params, result);
        // order is final and fixed for the instance, while page stays mutable, so the same request
        // object can be reused to fetch further pages.
        this.order = order;
    }

    public long getOrder()
    {
        return order;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        // The value is stored as given, with no range check; callers keep it at 1 or above.
        this.page = page;
    }
}
