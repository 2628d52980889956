/*
 * Each instance has its own search model, paging state and listener, but writes its results into
 * the shared SimilarListMap under a string key. setKey must be called first: getItemList, loadData
 * and removeAdsData throw IllegalStateException while the key is null. On success the listener
 * advances the page and marks the end of paging when fewer than 11 items come back. It also parses
 * the key as a long ad id, drops that ad from the page and adds the rest to the map. Success is
 * dispatched with null, so listeners read the ads through getItemList. Every request uses the sort
 * order currently stored in AppPrefs.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SearchRequest;
import sk.evlenex.isbase.util.Logger;

/**
 * Loads ads by a search model and stores them under a key, leaving out the ad whose id is the key.
 */
public class SimilarAdsData extends BaseLoadableItems<SearchRequest.Result, AdPreview> {

    /**
     * Page size and end-of-paging threshold; the count is taken before the current ad is filtered
     * out, so a full page of 11 keeps paging even if one item was removed.
     */
    private static final int AD_LIMIT = 11;

    private boolean hasMoreAds = true;
    private int totalItemCount = 0;

    /**
     * Shared by all SimilarAdsData instances through SimilarListMap.getInstance.
     */
    private SimilarListMap adsMap;
    /**
     * Must be the decimal form of an ad id, since the listener passes it to Long.parseLong, which
     * throws NumberFormatException otherwise.
     */
    private String key;

    private Search search;
    private SimilarAdsListener requestResultListener;

    public SimilarAdsData() {
        adsMap = SimilarListMap.getInstance();
        search = new Search();
        setDefaultLimitToSearchModel();
        this.requestResultListener = new SimilarAdsListener();
    }

    @Override
    public ArrayList<AdPreview> getItemList() {
        if (key == null) {
            throw new IllegalStateException("You have to initialize key for storing advertisements first!");
        }

        return (ArrayList) adsMap.getAdsList(key);
    }

    @Override
    public void clearDataSet() {
        // clearList takes no key, so this clears the shared map as a whole; hasMoreAds and the
        // page are left as they are.
        adsMap.clearList();
    }

    @Override
    public boolean hasMoreItems() {
        return this.hasMoreAds;
    }

    @Override
    public int getCountOfLoadedPages() {
        return search.getPage() - 1;
    }

    @Override
    public int getDataSetSize() {
        // Unlike getItemList, this does not check the key and passes it through even when it is
        // null.
        return adsMap.getListSize(key);
    }

    @Override
    public int getTotalItemCount() {
        return totalItemCount;
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        // The criteria of this.search are copied into a fresh Search, while the listener still
        // advances the page of this.search itself.
        Search request = new Search();
        request.setSearch(this.search);
        this.requestResultListener.setInfScrollCallback(callback);
        loadData(request, this.requestResultListener);
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<SearchRequest.Result> requestListener) {
        if (key == null) {
            throw new IllegalStateException("Zou have to initialize key for storing advertisements first!");
        } else {
            // The sort order is read from AppPrefs on every request, so a change in the preference
            // applies from the next page on.
            RetrofitManager<SearchRequest.Result> manager = new RetrofitManager<>(new SearchRequest((Search) search, AppPrefs.getInstance().getSearchOrderSorting()));

            manager.execute(requestListener);
        }
    }

    /**
     * Must be called before loading, reading or removing ads; the same key later decides which ad
     * is filtered out.
     */
    public void setKey(final String key) {
        this.key = key;
    }

    @Override
    public void removeAdsData() {
        if (key == null) {
            throw new IllegalStateException("You have to initialize key for storing advertisements first!");
        }

        adsMap.removeAdsList(key);
    }

    @Override
    public void loadItems() {
        loadData(this.search, this.requestResultListener);
    }

    private class SimilarAdsListener extends SimpleRequestListenerInfScroll<SearchRequest.Result> {

        @Override
        public void onRequestFailure(Throwable t, SearchRequest.Result result) {
            super.onRequestFailure(t, result);
            dispatchFailure(result.getCode(), t);
        }

        @Override
        public void onRequestSuccess(SearchRequest.Result result) {
            // When data is null, success is not passed to super, so the load-more callback hears
            // nothing; only dispatchFailure runs, with a null throwable.
            if (result.getData() != null) {

                super.onRequestSuccess(result);
                // Next page is the server's page plus one; a response for page 1 sets the model to
                // page 2.
                search.setPage(result.getData().getPage() + 1);

                if (result.getItems().size() < AD_LIMIT) {
                    hasMoreAds = false;
                }

                // For example, with key "42" any item whose id is 42 is left out of the stored
                // list.
                long currentAdId = Long.parseLong(key);
                ArrayList<AdPreview> adsList = new ArrayList<>();
                for (AdPreview item : result.getItems()) {
                    if (item.getId() != currentAdId) {
                        adsList.add(item);
                    }
                }
                adsMap.addAdsToList(adsList, key);

                Logger.d(getLogTag(), "Load ads success");

                // Listeners get no list in this callback and must read the ads from the map
                // through getItemList.
                dispatchSuccess (null);

                // The whole total reported by the server, not only this page's kept items (the
                // map holds just the last page under the key).
                totalItemCount = result.getData().getCount();

            } else {
                dispatchFailure(result.getCode(), null);
                Logger.e(new Logger.LoggerException(getLogTag(), "Response data null"));
            }
        }
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    @Override
    public Search getSearchModel() {
        return search;
    }

    @Override
    public void setSearchModel(SimpleSearch searchModel) {
        // Copies the criteria into the existing Search object, keeping the same instance that
        // loadItems sends.
        this.search.setSearch(searchModel);
    }

    @Override
    public int getPageLimit() {
        return AD_LIMIT;
    }
}
