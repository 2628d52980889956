/*
 * Loads a seller's ads page by page into one list held by a single shared instance. Each request
 * is a SellerRequest built from the seller's hash. The inner listener moves the search model to
 * the next page, keeps the response data and the total count, and appends the page's items. It
 * stops further paging once a page returns fewer than 30 items. setSellerData must run before any
 * load, because loadData reads the seller's hash. setAdvertisementId puts the id both into fresh
 * refresh requests and into the search model.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.SellerResponse;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SellerRequest;
import sk.evlenex.isbase.util.Logger;

public class SellerAdsData extends BaseLoadableItems<SellerRequest.Result, AdPreview> {

    /**
     * Page size, also returned by getPageLimit; a page with fewer items than this ends paging.
     */
    private static final int AD_LIMIT = 30;
    /**
     * Created on first getInstance; nothing here resets it, so every caller shares the same list
     * and paging state.
     */
    private static SellerAdsData ourInstance = null;

    private ArrayList<AdPreview> adsPreview = new ArrayList<>();
    /**
     * Set to false by the listener on a short page; only clearDataSet sets it back to true.
     */
    private boolean hasMoreAds = true;
    private AdDetail.User sellerData;

    private int totalItemCount = 0;
    /**
     * Holds the criteria and the next page to fetch; the listener advances its page after each
     * successful load.
     */
    private SellerRequest.Request search = new SellerRequest.Request();
    private SellerDetailListener requestResultListener;
    private SellerResponse.Data sellerResponseData;
    private Long advertisementId;


    public static SellerAdsData getInstance() {
        if (ourInstance == null) {
            ourInstance = new SellerAdsData();
        }
        return ourInstance;
    }

    private SellerAdsData() {
        setDefaultLimitToSearchModel();
        requestResultListener = new SellerDetailListener();
    }


    private SellerResponse.Data requestResult;

    @Override
    public ArrayList<AdPreview> getItemList() {
        return this.adsPreview;
    }

    @Override
    public void clearDataSet() {
        adsPreview.clear();
        hasMoreAds = true;
    }

    @Override
    public boolean hasMoreItems() {
        return hasMoreAds;
    }

    @Override
    public int getCountOfLoadedPages() {
        // The page field holds the next page to request, so after pages 1 and 2 have loaded it is
        // 3 and this returns 2.
        return search.getPage() - 1;
    }

    @Override
    public int getDataSetSize() {
        return adsPreview.size();
    }

    @Override
    public int getTotalItemCount() {
        return totalItemCount;
    }

    @Override
    public void onRefreshData() {
        // A refresh uses a new request fixed at page 1 that wraps the current search model, so the
        // page stored in the model is not changed by this method.
        SellerRequest.Request request = new SellerRequest.Request();
        request.setIdAdvertisement(advertisementId);
        request.setSearch(getSearchModel());
        request.setPage(1);
        refreshData(request);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        // The new request wraps this.search, so its page comes from the model; the callback is
        // stored on the shared listener, which reports success or failure to it.
        SellerRequest.Request request = new SellerRequest.Request();
        request.setIdAdvertisement(advertisementId);
        request.setSearch(this.search);
        requestResultListener.setInfScrollCallback(callback);
        loadData(request, requestResultListener);
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<SellerRequest.Result> requestListener) {
        // Accepts only a SellerRequest.Request; sellerData must already be set, or getHash throws
        // a NullPointerException here.
        RetrofitManager<SellerRequest.Result> manager = new RetrofitManager<>(new SellerRequest(sellerData.getHash(), (SellerRequest.Request) search));

        manager.execute(requestListener);
    }

    @Override
    public void loadItems() {
        // Sends the model itself and leaves whatever load-more callback the listener already
        // holds.
        loadData(search, requestResultListener);
    }

    /**
     * One listener serves every load, so each success appends to the same list.
     */
    private class SellerDetailListener extends SimpleRequestListenerInfScroll<SellerRequest.Result> {

        public SellerDetailListener() {

        }

        @Override
        public void onRequestFailure(Throwable t, SellerRequest.Result result) {
            super.onRequestFailure(t, result);
            dispatchFailure(result.getCode(), t);
        }

        @Override
        public void onRequestSuccess(SellerRequest.Result result) {
            super.onRequestSuccess(result);
            if (result.getData() != null) {
                // The next page is the server's page plus one; for example, a response for page 2
                // sets the model to page 3.
                search.setPage(result.getData().getPage() + 1);
            }
            requestResult = result.getData();

            sellerResponseData = result.getData();

            // With 30 items paging continues, with 29 it stops; the check runs even when getData
            // is null.
            if (result.getItems().size() < AD_LIMIT) {
                hasMoreAds = false;
            }

            // Items are appended whether or not getData is null, but only a non-null getData
            // dispatches success.
            for (AdPreview item : result.getItems()) {
                getItemList().add(item);
            }

            Logger.d(getLogTag(), "Load ads success");

            if (result.getData() != null) {
                // Success is dispatched before totalItemCount is updated, so code reading
                // getTotalItemCount inside that callback sees the previous total.
                dispatchSuccess(getItemList());
                totalItemCount = result.getData().getCount();
            } else {
                Logger.e(new Logger.LoggerException(getLogTag(), "Response is not set!"));
            }
        }
    }

    /**
     * Must be called before any load; loadData reads this object's hash for every request.
     */
    public void setSellerData(AdDetail.User sellerData) {
        this.sellerData = sellerData;
    }

    public AdDetail.User getSellerData() {
        return this.sellerData;
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    @Override
    public Search getSearchModel() {
        return this.search;
    }

    @Override
    public void setSearchModel(SimpleSearch searchModel) {
        // Copies the given criteria into the existing request object instead of replacing it, so
        // its paging fields and advertisement id stay.
        this.search.setSearch(searchModel);

    }

    @Override
    public int getPageLimit() {
        return AD_LIMIT;
    }

    /**
     * Holds the data of the most recent successful page only.
     */
    public SellerResponse.Data getSellerResponseData() {
        return sellerResponseData;
    }

    /**
     * Returns the same field as getSellerResponseData.
     */
    public SellerResponse.Data getSellerRequestResult() {
        return sellerResponseData;
    }

    public void setAdvertisementId(Long advertisementId) {
        // Stored in the field for new refresh requests and copied into the model so loadItems and
        // loadNextPage send it too.
        this.advertisementId = advertisementId;
        search.setIdAdvertisement(advertisementId);
    }
}
