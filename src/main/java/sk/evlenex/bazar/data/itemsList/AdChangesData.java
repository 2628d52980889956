/*
 * Loads the change history of one ad, identified by the id passed to setId, in a single request
 * with no paging. loadItems sends the stored request model to loadData. loadData wraps it in a new
 * request with order, filter, limit, page and thumbnail set to null and runs it asynchronously.
 * The inner listener appends the returned entries and dispatches the whole list to subscribers.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.AdHistoryRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

/**
 * The class for managing the change history of a single ad
 */
public class AdChangesData extends BaseLoadableItems<AdHistoryRequest.Result, AdHistoryRequest.Result.Data> {

    private static final int AD_LIMIT = 15;

    /**
     * Defaults to 0 until setId; it is read only when loadData builds the AdHistoryRequest.
     */
    private long id;
    private ArrayList<AdHistoryRequest.Result.Data> reporter = new ArrayList<>();
    private AdHistoryRequest.Request search = new AdHistoryRequest.Request();
    private MyReportersListener requestResultListener;


    public AdChangesData() {
        setDefaultLimitToSearchModel();
        requestResultListener = new MyReportersListener();
    }

    @Override
    public int getDataSetSize() {
        return reporter.size();
    }

    @Override
    public int getCountOfLoadedPages() {
        return search.getPage() - 1;
    }

    @Override
    public void clearDataSet() {
        reporter.clear();
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<AdHistoryRequest.Result> requestDefaultListener) {
        AdHistoryRequest.Request request = new AdHistoryRequest.Request();
        request.setSearch(search);

        // Nulls these five fields after setSearch, so none of the values setSearch copied for them
        // reaches AdHistoryRequest; only the id and the rest of the search go out.
        request.setOrder(null);
        request.setFilterInstance(null);
        request.setLimit(null);
        request.setPage(null);
        request.setThumbString(null);

        new RetrofitManager<>(new AdHistoryRequest(request, this.id))
                .execute(requestDefaultListener);
    }

    @Override
    public void loadItems() {
        loadData(search, requestResultListener);
    }

    @Override
    public int getTotalItemCount() {
        // Fixed at 0 and, with hasMoreItems always false, tells paging code this list never has
        // more to load.
        return 0;
    }

    @Override
    public boolean hasMoreItems() {
        return false;
    }

    @Override
    public ArrayList<AdHistoryRequest.Result.Data> getItemList() {
        return reporter;
    }

    @Override
    public void setSearchModel(SimpleSearch search) {
        this.search.setSearch(search);
    }

    @Override
    public SimpleSearch getSearchModel() {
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
    public void removeAdsData() {
        reporter.clear();
    }

    @Override
    public void onRefreshData() {
        // Copies the current model into a fresh request object and hands it to the base class
        // refreshData, leaving the stored model untouched.
        SimpleSearch simpleSearch = new AdHistoryRequest.Request();
        simpleSearch.setSearch(getSearchModel());
        refreshData(simpleSearch);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback infScrollCallback) {
        //we have no infinity scroll for ad changes
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    public void setId(long id) {
        this.id = id;
    }

    private class MyReportersListener extends SimpleRequestListenerInfScroll<AdHistoryRequest.Result> {

        public MyReportersListener() {}

        @Override
        public void onRequestSuccess(AdHistoryRequest.Result response) {
            super.onRequestSuccess(response);

            // Advances the page by one on every successful load even though no next page is
            // requested, so getCountOfLoadedPages grows by one per load.
            getSearchModel().setPage(getSearchModel().getPage() + 1);

            if (response.getItems() != null && response.getItems() != null) {
                for (int i = 0; i < response.getItems().size(); i++) {
                    // Entries are appended to whatever is already in the list; clearDataSet or
                    // removeAdsData must empty it before a reload if the old entries should not
                    // stay.
                    getItemList().add(response.getItems().get(i));
                }
            }

            Logger.d(getLogTag(), "Load reporters success");
            dispatchSuccess(reporter);
        }

        @Override
        public void onRequestFailure(Throwable error, AdHistoryRequest.Result response) {
            super.onRequestFailure(error, response);
            // Subscribers get the HTTP code taken from the failed response together with the
            // error.
            dispatchFailure(response.getCode(), error);
        }
    }
}
