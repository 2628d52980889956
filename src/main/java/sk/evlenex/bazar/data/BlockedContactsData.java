/*
 * Pages through blocked contacts from the REST API and keeps them in one growing list, as a
 * singleton built on the shared loadable items base. loadItems and loadNextPage both send the same
 * request model through loadData, which cancels a request still running. The inner listener
 * appends each returned page, dispatches the list and, when a full page of 20 arrives, moves the
 * model to the next page. onRefreshData instead hands the base class a fresh model starting at
 * page 1.
 */
package sk.evlenex.bazar.data;

import java.util.ArrayList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.itemsList.BaseLoadableItems;
import sk.evlenex.bazar.data.itemsList.SimpleRequestListenerInfScroll;
import sk.evlenex.isbase.model.BlockedContactPreview;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.BlockedContactsRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class BlockedContactsData extends BaseLoadableItems<BlockedContactsRequest.Result, BlockedContactPreview> {

    private static BlockedContactsData instance;

    /**
     * The single list returned by getItemList; each successful page appends to it and clearDataSet
     * empties it.
     */
    private ArrayList<BlockedContactPreview> previews = new ArrayList<>();

    private static final int BLOCKED_LIMIT = 20;
    private int totalItemCount = 0;

    /**
     * One request model reused across loads; its page field is what advances between pages.
     */
    private BlockedContactsRequest.Request search = new BlockedContactsRequest.Request();
    private RetrofitManager blockedRequest;
    private OnBlockedUsersLoadedListener onBlockedUsersLoadedListener;

    private boolean hasMoreBlockedUsers;

    private BlockedContactsData() {
        setDefaultLimitToSearchModel();
        onBlockedUsersLoadedListener = new OnBlockedUsersLoadedListener();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static BlockedContactsData getInstance() {
        if (instance == null) {
            instance = new BlockedContactsData();
        }
        return instance;
    }

    @Override
    public void clearDataSet() {
        previews.clear();
    }

    @Override
    public int getCountOfLoadedPages() {
        // Returns the page number stored in the request model, so after a full first page it
        // returns 2.
        return search.getPage();
    }

    @Override
    public int getDataSetSize() {
        return previews.size();
    }

    @Override
    public ArrayList<BlockedContactPreview> getItemList() {
        return previews;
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
    protected void loadData(SimpleSearch searchModel, SimpleRequestListener<BlockedContactsRequest.Result> listener) {
        // An earlier request that is still executing is cancelled before the new one starts.
        searchModel.refreshAccessData();
        if (blockedRequest != null && blockedRequest.isExecuting()) {
            blockedRequest.cancelRequest();
            blockedRequest = null;
        }
        // The model is cast to the blocked contacts request type, so callers must pass that type.
        blockedRequest = new RetrofitManager<>(new BlockedContactsRequest((BlockedContactsRequest.Request) searchModel));
        blockedRequest.execute(listener);
    }

    @Override
    public void loadItems() {
        loadData(search, onBlockedUsersLoadedListener);
    }

    @Override
    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback loadMoreCallback) {
        // The callback stays on the shared listener, so a later response without data reports
        // onLoadMoreFailed to it.
        onBlockedUsersLoadedListener.setInfScrollCallback(loadMoreCallback);
        loadData(search, onBlockedUsersLoadedListener);
    }

    @Override
    public void onRefreshData() {
        // A separate model with the current limit and page 1 goes to refreshData; search itself is
        // not reset here.
        final SimpleSearch searchModel = new BlockedContactsRequest.Request();
        searchModel.setLimit(search.getLimit());
        searchModel.setPage(1);
        refreshData(searchModel);
    }

    @Override
    public void removeLoadMoreCallback() {
    }

    @Override
    public void setSearchModel(SimpleSearch searchModel) {
        search.setSearch(searchModel);
    }

    @Override
    public int getPageLimit() {
        return BLOCKED_LIMIT;
    }

    @Override
    public boolean hasMoreItems() {
        return false;
    }

    private class OnBlockedUsersLoadedListener extends SimpleRequestListenerInfScroll<BlockedContactsRequest.Result> {
        @Override
        public void onRequestFailure(Throwable error, BlockedContactsRequest.Result rawResponse) {
            super.onRequestFailure(error, rawResponse);
            // Without a raw response the failure is dispatched with code -1.
            if (rawResponse != null) {
                dispatchFailure(rawResponse.getCode(), error);
            } else {
                dispatchFailure(-1, error);
            }
        }

        @Override
        public void onRequestSuccess(BlockedContactsRequest.Result response) {
            // A response without data appends nothing and dispatches no success.
            if (response.getData() != null) {

                super.onRequestSuccess(response);


                for (BlockedContactPreview blockedContactPreview : response.getItems()) {
                    getItemList().add(blockedContactPreview);
                }

                // Logs any page whose size is not a multiple of 20, for example 7 items.
                if (response.getItems().size() % getPageLimit() != 0) {
                    Logger.d(getLogTag(), "Thread count for page: " + (response.getData().getPage() - 1) + " is: " + response.getItems().size());
                }
                Logger.d(getLogTag(), "Load threads success");
                dispatchSuccess(previews);
                // totalItemCount is updated after dispatchSuccess, so listeners run from that call
                // still read the previous total.
                totalItemCount = response.getData().getCount();
                // Example: 20 items for page 2 set the next page to 3; 7 items leave the page
                // unchanged.
                if (response.getItems().size() < BLOCKED_LIMIT) {
                    hasMoreBlockedUsers = false;
                } else {
                    search.setPage(response.getData().getPage() + 1);
                }

            } else {
                // Only the infinite scroll callback hears of this case; no failure is dispatched.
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
