/*
 * Keeps the user's watched ads in one shared instance, created on first use, and pages through
 * them 15 at a time. loadItems sends the stored request model and loadNextPage sends a copy with
 * an optional infinite-scroll callback; loadData refreshes access data and runs a watched-ads
 * request. The single MyFavoriteAdsListener advances the stored page, recomputes the more-items
 * flag, appends ads and dispatches success. After the first page it skips ids that are already
 * present. onRefreshData asks for page 1 through the base refresh, and removeAdsData resets the
 * page and empties the list.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.WatchedAdsRequest;
import sk.evlenex.isbase.util.Logger;

public class MyFavoriteAdsData extends BaseLoadableItems<WatchedAdsRequest.Result, AdPreview> {

    private static MyFavoriteAdsData ourInstance;
    /**
     * Page size; a response with fewer items than this ends paging.
     */
    private static final int AD_LIMIT = 15;
    private ArrayList<AdPreview> adsPreview;
    private WatchedAdsRequest.Request search;
    private boolean hasMoreAds;
    private int totalItemCount;

    private MyFavoriteAdsListener requestResultListener;

    private MyFavoriteAdsData() {
        super();
        adsPreview = new ArrayList<>();
        hasMoreAds = true;
        totalItemCount = 0;
        search = new WatchedAdsRequest.Request();
        // nastavime si defaultne parametre pre search request
        setDefaultLimitToSearchModel();
        requestResultListener = new MyFavoriteAdsListener();
    }

    private boolean alreadyExists(AdPreview adToCheck) {
        // Scans the whole list and compares ids, so the cost grows with the list; it is used only
        // for pages after the first.
        boolean exists = false;
        for (AdPreview ad : getItemList()) {
            if (ad.getId() == adToCheck.getId()) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public static MyFavoriteAdsData getInstance() {
        if (ourInstance == null) {
            ourInstance = new MyFavoriteAdsData();
        }
        return ourInstance;
    }

    @Override
    public void clearDataSet() {
        // Leaves the page number and the more-items flag as they are.
        adsPreview.clear();
    }

    @Override
    public int getCountOfLoadedPages() {
        // The page field holds the next page to fetch: after page 2 arrives it is 3, and this
        // returns 2.
        return search.getPage().intValue() - 1;
    }

    @Override
    public int getDataSetSize() {
        return adsPreview.size();
    }

    @Override
    public ArrayList<AdPreview> getItemList() {
        return adsPreview;
    }

    @Override
    public SimpleSearch getSearchModel() {
        return search;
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
    protected void loadData(SimpleSearch search, SimpleRequestListener<WatchedAdsRequest.Result> listener) {
        search.refreshAccessData();
        new RetrofitManager<>(new WatchedAdsRequest((WatchedAdsRequest.Request) search)).execute(listener);
    }

    @Override
    public void loadItems() {
        loadData(search, requestResultListener);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        WatchedAdsRequest.Request nextSearch = new WatchedAdsRequest.Request();
        nextSearch.setSearch(search);
        requestResultListener.setInfScrollCallback(callback);
        loadData(nextSearch, requestResultListener);
    }

    @Override
    public void onRefreshData() {
        WatchedAdsRequest.Request search = new WatchedAdsRequest.Request();
        search.setSearch(getSearchModel());
        search.setPage(1);
        refreshData(search);
    }

    @Override
    public void removeAdsData() {
        search.setPage(1);
        // The more-items flag isn't reset here; the next successful load recomputes it.
        adsPreview.clear();
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
        requestResultListener.setInfScrollCallback(null);
    }

    @Override
    public void setSearchModel(SimpleSearch search) {
        this.search.setSearch(search);
    }

    @Override
    public int getPageLimit() {
        return AD_LIMIT;
    }

    private class MyFavoriteAdsListener extends SimpleRequestListenerInfScroll<WatchedAdsRequest.Result> {

        MyFavoriteAdsListener() {

        }

        @Override
        public void onRequestFailure(Throwable t, WatchedAdsRequest.Result response) {
            super.onRequestFailure(t, response);
            dispatchFailure(response.getCode(), t);
        }

        @Override
        public void onRequestSuccess(WatchedAdsRequest.Result response) {
            super.onRequestSuccess(response);

            // An empty list before adding marks the first page, whose items are added without a
            // duplicate check.
            boolean isFirstPage = getItemList().isEmpty();

            search.setPage(response.getData().getPage() + 1);
            // The flag is set both ways here, so a full page of 15 turns paging back on after an
            // earlier short page.
            if (response.getItems().size() < AD_LIMIT) {
                hasMoreAds = false;
            } else {
                hasMoreAds = true;
            }
            if (isFirstPage) {
                for (AdPreview onePreview : response.getItems()) {
                    getItemList().add(onePreview);
                }
            } else {
                for (AdPreview onePreview : response.getItems()) {
                    // An ad whose id is already in the list is skipped, so an id from an earlier
                    // page isn't added twice.
                    if(!alreadyExists(onePreview)) {
                        getItemList().add(onePreview);
                    }
                }
            }

            Logger.d(getLogTag(), "Load ads success");
            dispatchSuccess(getItemList());
            // The total is updated after dispatch, so listeners still see the previous total.
            totalItemCount = response.getData().getCount();
        }
    }

}
