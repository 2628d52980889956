/*
 * Holds the list of reporters in one shared instance, created on first use, and doesn't page it:
 * it reports one loaded page and no more items, and loadNextPage does nothing. loadData builds a
 * fresh request from the given search. It adds a stored reporters hash when the user isn't logged
 * in and clears the order, filter, limit, page and thumbnail settings before running. Normal loads
 * go through MyReportersListener, which replaces the list or reports empty data. refreshData uses
 * its own listener, which also replaces the list, updates the total and notifies the registered
 * ReporterObservable instances. Observers stay registered until unregister is called.
 */
package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.ReportersRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class MyReportersData extends BaseLoadableItems<ReportersRequest.Result, ReportersRequest.Result.Reporter> {

    private static MyReportersData ourInstance;
    private static final int AD_LIMIT = 15;
    private ArrayList<ReportersRequest.Result.Reporter> reporter;
    private ReportersRequest.Request search;

    /**
     * Set only on the refresh path; normal loads leave it unchanged.
     */
    private int totalItemCount;

    private MyReportersListener requestResultListener;

    private MyReportersData() {
        super();
        reporter = new ArrayList<>();
        totalItemCount = 0;
        search = new ReportersRequest.Request();
        // nastavime si defaultne parametre pre search request
        setDefaultLimitToSearchModel();
        requestResultListener = new MyReportersListener();
    }

    public static MyReportersData getInstance() {
        if (ourInstance == null) {
            ourInstance = new MyReportersData();
        }
        return ourInstance;
    }

    @Override
    public void clearDataSet() {
        reporter.clear();
    }

    @Override
    public int getDataSetSize() {
        return reporter.size();
    }

    /**
     * Searches the list in order by id and returns null when no reporter matches.
     */
    public ReportersRequest.Result.Reporter getItem(long userId) {
        for (ReportersRequest.Result.Reporter r : getItemList()) {
            if (r.getId() == userId) {
                return r;
            }
        }
        return null;
    }


    @Override
    public ArrayList<ReportersRequest.Result.Reporter> getItemList() {
        return reporter;
    }

    @Override
    public int getCountOfLoadedPages() {
        // All data counts as a single page, so page-based callers work with the full list.
        return 1;
    }

    @Override
    public ArrayList<ReportersRequest.Result.Reporter> getItemListForLastLoadedPage() {
        // The whole list stands for the last page and for every page number.
        return getItemList();
    }

    @Override
    public ArrayList<ReportersRequest.Result.Reporter> getItemListForPage(int pageNumber) {
        return getItemList();
    }


    @Override
    public int getPageLimit() {
        return AD_LIMIT;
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
        // Never reports more items, so infinite scroll doesn't ask for another page.
        return false;
    }

    @Override
    protected void loadData(SimpleSearch search, SimpleRequestListener<ReportersRequest.Result> listener) {
        ReportersRequest.Request request = new ReportersRequest.Request();
        request.setSearch(search);
        // A user who isn't signed in is identified by the stored reporters hash instead.
        if (!(SignedUser.isLoggedIn())) {
            request.setHash(IsBasePrefs.getReportersHash());
        }

        // These fields are cleared so the request carries no ordering, paging, limit or thumbnail
        // setting, whatever the search model holds.
        request.setOrder(null);
        request.setFilterInstance(null);
        request.setLimit(null);
        request.setPage(null);
        request.setThumbString(null);

        new RetrofitManager<>(new ReportersRequest(request)).execute(listener);
    }

    @Override
    public void loadItems() {
        loadData(search, requestResultListener);
    }

    /**
     * Does nothing, because the reporter list isn't paged.
     */
    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
    }

    private ArrayList<ReporterObservable> observers = new ArrayList<>();

    public void notifyAllReporterObservers() {
        // Null entries are removed in place, and i steps back so that the entry shifted into the
        // freed slot isn't skipped: with [A, null, B] the null at index 1 is removed, B moves to
        // index 1, i drops to 0 and then rises to 1, so B is updated.
        for (int i = 0; i < observers.size(); i++) {
            ReporterObservable o = observers.get(i);
            if(o == null) {
                observers.remove(i);
                i--;
                continue;
            }
            o.update(this);
        }
    }

    @Override
    public void onRefreshData() {
        // Copies the search without resetting its page, because loadData clears the page in any
        // case.
        ReportersRequest.Request search = new ReportersRequest.Request();
        search.setSearch(getSearchModel());
        refreshData(search);
    }


    @Override
    protected void refreshData(SimpleSearch search) {
        loadData(search, new SimpleRequestListener<ReportersRequest.Result>() {
            @Override
            public void onRequestFailure(Throwable t, ReportersRequest.Result response) {
                super.onRequestFailure(t, response);
                dispatchFailure(response.getCode(), t);
            }

            @Override
            public void onRequestSuccess(ReportersRequest.Result response) {
                List<ReportersRequest.Result.Reporter> responseItems = response.getItems();

                // Replaces the list and then tells the observers; the normal load listener doesn't
                // notify them.
                if (getItemList() != null) {
                    getItemList().clear();
                    if (responseItems != null) {
                        getItemList().addAll(responseItems);
                    }
                    notifyAllReporterObservers();
                }
                totalItemCount = response.getData().getCount();
                // Refresh listeners get the raw response items, which may be null when the stored
                // list has been left empty.
                dispatchRefreshSuccess(responseItems);
            }
        });
    }

    public void register(ReporterObservable obs) {
        observers.add(obs);
    }

    @Override
    public void removeAdsData() {
        reporter.clear();
    }

    @Override
    public void removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback();
    }

    @Override
    public void setSearchModel(SimpleSearch search) {
        this.search.setSearch(search);
    }

    public void unregister(ReporterObservable obs) {
        observers.remove(obs);
    }

    private class MyReportersListener extends SimpleRequestListenerInfScroll<ReportersRequest.Result> {

        public MyReportersListener() {

        }

        @Override
        public void onRequestFailure(Throwable t, ReportersRequest.Result response) {
            super.onRequestFailure(t, response);
            dispatchFailure(response.getCode(), t);
        }

        @Override
        public void onRequestSuccess(ReportersRequest.Result response) {
            super.onRequestSuccess(response);

            // The page counter advances on each success, but loadData sets the page to null on
            // every request, so this value never reaches the server.
            getSearchModel().setPage(getSearchModel().getPage().intValue() + 1);

            if (response.getItems() == null) {
                // When items are null the current list is kept, and the error text, icon and
                // button go to empty-result listeners; success is still dispatched afterwards.
                dispatchEmptyResultData(response.getData().getErrorText(), response.getData().getIcon(), response.getData().getButton());
            } else if (response.getItems() != null) {
                // A non-null item list replaces the stored one completely rather than being
                // appended.
                getItemList().clear();
                for (int i = 0; i < response.getItems().size(); i++) {
                    ReportersRequest.Result.Reporter r = response.getItems().get(i);
                    getItemList().add(r);
                }
            }

            Logger.d(getLogTag(), "Load reporters success");
            dispatchSuccess(getItemList());
        }
    }

    /**
     * Receives this store after a refresh has replaced the reporter list.
     */
    public interface ReporterObservable {
        public void update(MyReportersData data);
    }
}
