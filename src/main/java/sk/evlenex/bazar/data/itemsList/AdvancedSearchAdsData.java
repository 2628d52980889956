/*
 * Holds the paged result list of the advanced ad search, shared through getInstance, so every
 * screen using it sees the same ads, search model and scroll state. loadItems sends the stored
 * search model. loadNextPage sends a copy of it and registers the infinite-scroll callback. Both
 * go through loadData, which records the search for the personal home page and runs an
 * asynchronous search request with the saved sort order. The inner listener sets the stored page
 * past the returned one, appends the ads, updates the total and stops paging on a short page. It
 * then notifies subscribers and logs a search analytics event.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.bazar.util.PersonalHpUtil;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchRequest;
import sk.evlenex.isbase.util.Logger;

public class AdvancedSearchAdsData extends BaseLoadableItems<SearchRequest.Result, AdPreview> {

    private static final int AD_LIMIT = 30;

    private static AdvancedSearchAdsData instance;
    private OnAdsPageLoadedListener requestResultListener;

    private ArrayList<AdPreview> adsPreview = new ArrayList<>();
    /**
     * Starts true so the first page can be requested; only a short page sets it false, and
     * clearDataSet sets it back to true.
     */
    private boolean hasMoreAds = true;
    private int totalItemCount = 0;
    /**
     * Only stored and returned here, so a list view can save its scroll state and read it back
     * later.
     */
    private int recyclViewScrollState = 0;

    private Search search = new Search();


    private AdvancedSearchAdsData() {
        setDefaultLimitToSearchModel();
        requestResultListener = new OnAdsPageLoadedListener();
    }

    public static AdvancedSearchAdsData getInstance() {
        if (instance == null)
            instance = new AdvancedSearchAdsData();

        return instance;
    }

    @Override
    public int getDataSetSize() {
        return adsPreview.size();
    }

    @Override
    public int getCountOfLoadedPages() {
        // The listener sets the page to the returned page plus one, so after page 2 arrives this
        // returns 3 - 1 = 2.
        return search.getPage() - 1;
    }

    @Override
    public void clearDataSet() {
        adsPreview.clear();
        hasMoreAds = true;
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<SearchRequest.Result> requestDefaultListener) {
        Logger.d(getLogTag(), "Search request invoked from AdvancedSearchAdsData");
        PersonalHpUtil.saveSearchForPersonalHpPurpose(search);

        new RetrofitManager<>(new SearchRequest((Search) search, AppPrefs.getInstance().getSearchOrderSorting()))
                .execute(requestDefaultListener);
    }

    @Override
    public void loadItems() {
        loadData(search, requestResultListener);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback infScrollCallback) {
        // The request gets its own Search copy, but the page advance on success is still written
        // to this.search, so the next copy asks for the following page.
        Search search = new Search();
        search.setSearch(this.search);
        requestResultListener.setInfScrollCallback(infScrollCallback);
        loadData(search, requestResultListener);
    }

    @Override
    public int getTotalItemCount() {
        return totalItemCount;
    }

    @Override
    public boolean hasMoreItems() {
        return hasMoreAds;
    }

    @Override
    public ArrayList<AdPreview> getItemList() {
        return adsPreview;
    }

    public int getRecyclViewScrollState() {
        return recyclViewScrollState;
    }

    public void setRecyclViewScrollState(int recyclViewScrollState) {
        this.recyclViewScrollState = recyclViewScrollState;
    }

    /**
     * The given search is copied to the Search Model
     * @param search
     */
    @Override
    public void setSearchModel(SimpleSearch search) {
        this.search.setSearch(search);
    }

    @Override
    public Search getSearchModel() {
        return search;
    }

    /**
     * This method return limit for single page data
     */
    @Override
    public int getPageLimit() {
        return AD_LIMIT;
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    private class OnAdsPageLoadedListener extends SimpleRequestListenerInfScroll<SearchRequest.Result> {

        OnAdsPageLoadedListener() {}

        @Override
        public void onRequestSuccess(SearchRequest.Result response) {
            if( response.getData() != null){
                super.onRequestSuccess(response);

                // Taken from the page the server reports rather than incrementing the local value,
                // so a response for page 4 always sets 5.
                search.setPage(response.getData().getPage() + 1);

                // With AD_LIMIT 30, a page of 30 ads keeps paging on and 29 stops it; a final page
                // of exactly 30 ads keeps it on until a later request returns fewer.
                if (response.getItems().size() < AD_LIMIT) {
                    hasMoreAds = false;
                }

                //add ads from response to data set
                for (AdPreview adPreview : response.getItems()) {
                    getItemList().add(adPreview);
                }

                Logger.i(getLogTag(), "Load ads success");
                //count of posts
                totalItemCount = response.getData().getCount();
                // totalItemCount is updated before listeners run, so reading getTotalItemCount
                // inside the callback gives the new count.
                dispatchSuccess(adsPreview);

                //send analytics data
                FBTracker.logEventSearch(App.getAppContext(), getSearchModel().getParamKeyword(), (getTotalItemCount() > 0));
            } else {
                // With no data, nothing is appended, the page and total stay as they were, and
                // subscribers get no dispatch; only the scroll callback hears of the failure.
                if (infScrollCallback != null) {
                    infScrollCallback.onLoadMoreFailed();
                }
                Logger.e(new Logger.LoggerException(getLogTag(), "response.getData() is null"));
            }
        }

        @Override
        public void onRequestFailure(Throwable error, SearchRequest.Result response) {
            super.onRequestFailure(error, response);
            // Failure reaches subscribers with the HTTP code read from the response and the
            // original error.
            dispatchFailure(response.getCode(), error);
        }
    }
}
