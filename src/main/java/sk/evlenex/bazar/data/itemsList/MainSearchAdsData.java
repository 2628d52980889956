/*
 * Keeps the main ad search results in one shared instance, created on first use, that pages
 * through a search endpoint. loadItems sends the stored search model as it is, while loadNextPage
 * sends a copy of it with an optional infinite-scroll callback. Both go through loadData, which
 * adds personal priority values and the saved sort order before it runs the request. The single
 * OnAdsPageLoadedListener then appends each page to the shared list, advances the stored page,
 * updates the more-items flag and the total, and notifies success listeners, the search tracker
 * and the optional per-page listener, in that order.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.PageLoadedListener;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchRequest;
import sk.evlenex.isbase.util.Logger;

public class MainSearchAdsData extends BaseLoadableItems<SearchRequest.Result, LoadableItem> {

    /**
     * Created by the first getInstance call and reused afterwards, so every caller shares the same
     * list and search state.
     */
    private static MainSearchAdsData instance;
    /**
     * Page size; a response with fewer items than this marks the last page.
     */
    private static final int AD_LIMIT = 30;
    private PageLoadedListener<LoadableItem> onPageLoadedListener;

    private ArrayList<LoadableItem> adsPreview;
    private Search search;
    private boolean hasMoreAds;
    private int totalItemCount;
    /**
     * One listener object serves every request, so the callback that loadNextPage sets on it stays
     * until it is replaced or removed.
     */
    private OnAdsPageLoadedListener requestResultListener;

    private MainSearchAdsData() {
        super();
        adsPreview = new ArrayList<>();
        hasMoreAds = true;
        totalItemCount = 0;
        search = new Search();
        setDefaultLimitToSearchModel();
        requestResultListener = new OnAdsPageLoadedListener();
    }

    public static MainSearchAdsData getInstance() {
        if (instance == null) {
            instance = new MainSearchAdsData();
        }
        return instance;
    }

    @Override
    public void clearDataSet() {
        // Only the list and the more-items flag are reset; the page number and the total keep
        // their values.
        adsPreview.clear();
        hasMoreAds = true;
    }

    @Override
    public int getCountOfLoadedPages() {
        // The success handler stores the next page to fetch, so one less is the last page
        // received: after page 3 arrives the stored page is 4 and this returns 3.
        return search.getPage().intValue() - 1;
    }

    @Override
    public int getDataSetSize() {
        return adsPreview.size();
    }

    @Override
    public ArrayList<LoadableItem> getItemList() {
        return adsPreview;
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
    protected void loadData(SimpleSearch search, SimpleRequestListener<SearchRequest.Result> listener) {
        Logger.d(getLogTag(), "Search request invoked from MainSearchAdsData");
        // The priority array is added to whichever search is passed in: the stored model for
        // loadItems, or the fresh copy for loadNextPage.
        search.addPriorityArray(AppPrefs.getInstance().getPersonalHpPriorityArray().getList());
        new RetrofitManager<>(new SearchRequest((Search) search, AppPrefs.getInstance().getSearchOrderSorting())).execute(listener);
    }

    @Override
    public void loadItems() {
        loadData(search, requestResultListener);
    }

    @Override
    public void loadNextPage() {
        this.loadNextPage(null);
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    public void setOnPageLoadedListener(PageLoadedListener<LoadableItem> onPageLoadedListener) {
        this.onPageLoadedListener = onPageLoadedListener;
    }

    @Override
    public void setSearchModel(SimpleSearch search) {
        this.search.setSearch(search);
    }

    @Override
    public Search getSearchModel() {
        return search;
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        // The request works on a copy, so the stored model changes only through the page number
        // that the success handler writes back.
        Search nextSearch = new Search();
        nextSearch.setSearch(search);
        requestResultListener.setInfScrollCallback(callback);
        loadData(nextSearch, requestResultListener);
    }

    @Override
    public int getPageLimit() {
        return AD_LIMIT;
    }

    private class OnAdsPageLoadedListener extends SimpleRequestListenerInfScroll<SearchRequest.Result> {

        OnAdsPageLoadedListener() {

        }

        @Override
        public void onRequestFailure(Throwable t, SearchRequest.Result response) {
            super.onRequestFailure(t, response);

            if (response != null) {
                dispatchFailure(response.getCode(), t);
            } else {
                // Without a response there is no server code, so -1 is dispatched instead.
                dispatchFailure(-1, t);
            }

        }

        @Override
        public void onRequestSuccess(SearchRequest.Result response) {
            if (response.getData() != null) {
                // Base handling runs only when data is present; otherwise the else branch tells
                // the scroll callback itself.
                super.onRequestSuccess(response);

                // Stores the next page to request: a response for page 2 sets the model to page 3.
                search.setPage(response.getData().getPage() + 1);
                // With a limit of 30, a page of 30 ads keeps paging on, while 29 or fewer ends it.
                if (response.getItems().size() < AD_LIMIT) {
                    hasMoreAds = false;
                }

                // Collects just this page's ads for the page listener, while the shared list grows
                // with every page.
                ArrayList<LoadableItem> itemsResult = new ArrayList<>();
                for (AdPreview onePreview : response.getItems()) {
                    getItemList().add(onePreview);
                    itemsResult.add(onePreview);
                }

                if (response.getItems().size() % getPageLimit() != 0) {
                    Logger.d(getLogTag(), "Ads count for page: " + (response.getData().getPage() - 1) + " is: " + response.getItems().size());
                }
                Logger.d(getLogTag(), "Load ads success");
                // Updated before dispatchSuccess, so success listeners and the tracker below read
                // the new total.
                totalItemCount = response.getData().getCount();
                dispatchSuccess(getItemList());
                // Reports the keyword and whether the search found anything, using the total
                // stored just above.
                FBTracker.logEventSearch(App.getAppContext(), getSearchModel().getParamKeyword(), getTotalItemCount() > 0);
                if (onPageLoadedListener != null) {
                    onPageLoadedListener.onPageLoaded(itemsResult);
                }
            } else {
                // No data means no page was added, so a pending scroll load is told that it failed
                // instead of being left waiting.
                if (infScrollCallback != null) {
                    infScrollCallback.onLoadMoreFailed();
                }
                Logger.i(getLogTag(), search.toString());
                Logger.i(getLogTag(), response.getItems() == null ? "Items null" : "Items not null");
                Logger.e(new Logger.LoggerException(getLogTag(), "response.getData() is null"));
            }
        }
    }

}
