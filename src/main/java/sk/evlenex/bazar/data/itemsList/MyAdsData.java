/*
 * Keeps the signed-in user's own ads in one shared instance, created on first use, and sends the
 * stored email and phone with every request. Ads sit both in an ordered list for display and in a
 * map keyed by ad id, so a reloaded ad replaces its older copy instead of appearing twice.
 * loadData refreshes access data on the search, cancels any request still running and starts a new
 * one. The single MyAdsListener then advances the page, stores the status counts, appends or
 * replaces ads and dispatches success. onRefreshData restarts from page 1, and removeAdsData
 * resets paging and clears both collections.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;
import java.util.HashMap;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.StatusCount;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.MyAdsRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class MyAdsData extends BaseLoadableItems<MyAdsRequest.Result, AdPreview> {

    private static MyAdsData ourInstance;
    private static final int AD_LIMIT = 30;
    private ArrayList<AdPreview> adsPreview;
    /**
     * Index of the list by ad id; both collections have to change together, or existsPreviewWithId
     * answers from stale entries.
     */
    private HashMap<Long, AdPreview> listItemsHM;
    private MyAdsRequest.Request search;
    private boolean hasMoreAds;
    private int totalItemCount;
    /**
     * Replaced by the status counts of each non-null success response.
     */
    private StatusCount statusCount;

    /**
     * Passed to every MyAdsRequest along with the phone, so set both before loading.
     */
    private String email;
    private String phone;

    private MyAdsListener requestResultListener;

    /**
     * The request in flight, kept so that a newer load can cancel it.
     */
    private RetrofitManager<MyAdsRequest.Result> myAdsRequest;

    private MyAdsData() {
        super();
        adsPreview = new ArrayList<>();
        hasMoreAds = true;
        statusCount = new StatusCount();
        totalItemCount = 0;
        search = new MyAdsRequest.Request();
        // nastavime si defaultne parametre pre search request
        setDefaultLimitToSearchModel();
        requestResultListener = new MyAdsListener();
        listItemsHM = new HashMap<>();
    }

    public static MyAdsData getInstance() {
        if (ourInstance == null) {
            ourInstance = new MyAdsData();
        }
        return ourInstance;
    }

    @Override
    public void clearDataSet() {
        // Clears the list and the index but keeps the page number and the more-items flag, unlike
        // removeAdsData.
        adsPreview.clear();
        listItemsHM.clear();
    }

    public boolean existsPreviewWithId(long id) {
        // Looks the id up in the map, so the cost doesn't grow with the length of the list.
        return listItemsHM.containsKey(id);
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

    public String getEmail() {
        return email;
    }

    @Override
    public ArrayList<AdPreview> getItemList() {
        return adsPreview;
    }

    public String getPhone() {
        return phone;
    }

    public StatusCount getStatusCount() {
        return statusCount;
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
    protected void loadData(SimpleSearch search, SimpleRequestListener<MyAdsRequest.Result> listener) {
        search.refreshAccessData();
        // A request that is still executing is cancelled and dropped before the new one starts, so
        // that only the latest load is in flight.
        if (myAdsRequest != null && myAdsRequest.isExecuting()) {
            myAdsRequest.cancelRequest();
            myAdsRequest = null;
        }

        myAdsRequest = new RetrofitManager<>(new MyAdsRequest((MyAdsRequest.Request) search, email, phone));
        myAdsRequest.execute(listener);
    }

    @Override
    public void loadItems() {
        loadData(search, requestResultListener);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        // Works on a copy, so the stored model changes only when the success handler writes the
        // page back.
        MyAdsRequest.Request nextSearch = new MyAdsRequest.Request();
        nextSearch.setSearch(search);
        requestResultListener.setInfScrollCallback(callback);
        loadData(nextSearch, requestResultListener);
    }

    @Override
    public void onRefreshData() {
        MyAdsRequest.Request search = new MyAdsRequest.Request();
        search.setSearch(getSearchModel());
        // A refresh always asks for the first page, whatever page the stored model has reached.
        search.setPage(1);
        refreshData(search);
    }

    @Override
    public void removeAdsData() {
        search.setPage(1);
        hasMoreAds = true;
        adsPreview.clear();
        listItemsHM.clear();
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
    public int getPageLimit() {
        return AD_LIMIT;
    }

    private class MyAdsListener extends SimpleRequestListenerInfScroll<MyAdsRequest.Result> {

        public MyAdsListener() {

        }

        @Override
        public void onRequestFailure(Throwable t, MyAdsRequest.Result response) {
            super.onRequestFailure(t, response);
            Logger.e(new Logger.LoggerException(getLogTag(), t.toString()));
            dispatchFailure(response.getCode(), t);
        }

        @Override
        public void onRequestSuccess(MyAdsRequest.Result response) {
            // Base handling runs before the null check, so it also sees null responses.
            super.onRequestSuccess(response);

            if (response != null) {
                if (response.getData() != null) {
                    // A response for page 1 sets the next page to 2; without data the page stays
                    // as it was, and the next load asks for the same page again.
                    search.setPage(response.getData().getPage() + 1);
                }
                statusCount = response.getStatusCount();

                // Fewer than 30 items ends paging; a full page leaves the flag as it was.
                if (response.getItems().size() < AD_LIMIT) {
                    hasMoreAds = false;
                }

                for (AdPreview anAdsPreview : response.getItems()) {
                    // an already loaded ad is replaced by its new version, moved to the end
                    if (existsPreviewWithId(anAdsPreview.getId())) {
                        AdPreview item = listItemsHM.get(anAdsPreview.getId());
                        getItemList().remove(item);
                        listItemsHM.remove(item);
                        getItemList().add(anAdsPreview);
                        listItemsHM.put(anAdsPreview.getId(), anAdsPreview);
                    } else {
                        getItemList().add(anAdsPreview);
                        listItemsHM.put(anAdsPreview.getId(), anAdsPreview);
                    }
                }

                Logger.d(getLogTag(), "Load ads success");
                // Listeners are notified before the total is updated below, so during dispatch
                // getTotalItemCount still returns the previous value.
                dispatchSuccess(getItemList());
                if (response.getData() != null) {
                    totalItemCount = response.getData().getCount();
                }
            } else {
                // On a null response nothing is changed and no listener is notified.
                Logger.i(getLogTag(), "response is null");
            }
        }
    }

}
