package sk.evlenex.bazar.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.isbase.util.Logger;

/**
 * Calls onLoadMore when the list is scrolled within visibleThreshold of its end and the last page
 * was full. A failed load is retried on the next scroll event.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public enum ScrollResultState {
        SUCCESS,
        FAILED,
        IDLE
    }

    public static interface OnLoadMoreCallback {
        void onLoadMoreFailed();
        void onLoadMoreSuccess();
    }

    protected LoadableItems adsData;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    protected int visibleThreshold;
    // The total number of items in the dataset after the last load
    protected int previousTotal;
    protected ScrollResultState wasLastPageSuccessfullyLoaded = ScrollResultState.IDLE;
    protected OnLoadMoreCallback callback;
    // True if we are still waiting for the last set of data to load
    protected boolean loading;

    protected StaggeredGridLayoutManager linearLayoutManager;

    protected InfiniteScrollListener(StaggeredGridLayoutManager linearLayoutManager, LoadableItems loadableItems) {
        this.adsData = loadableItems;
        initState();
        this.linearLayoutManager = linearLayoutManager;

        callback = new OnLoadMoreCallback() {
            @Override
            public void onLoadMoreFailed() {
                wasLastPageSuccessfullyLoaded = ScrollResultState.FAILED;
                Logger.d("InfiniteScrollListener", "onLoadMoreFailed()");
            }

            @Override
            public void onLoadMoreSuccess() {
                wasLastPageSuccessfullyLoaded = ScrollResultState.SUCCESS;
                Logger.d("InfiniteScrollListener", "onLoadMoreSuccess()");
            }
        };
    }

    /**
     * loading starts true, so no load is triggered until the data set grows past previousTotal.
     */
    public void initState() {
        previousTotal = 0; // The total number of items in the dataset after the last load
        loading = true; // True if we are still waiting for the last set of data to load.
        // Threshold is roughly a third of the page limit
        visibleThreshold = (int) (adsData.getPageLimit() * 0.33);
        Logger.d("InfiniteScrollListener", "Page limit: " + adsData.getPageLimit() + " Threshold set to: " + visibleThreshold);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        onListScrolled(view, dx, dy); // Just let child do something if he needs to

        int visibleItemCount = view.getChildCount();
        int totalItemCount = adsData.getDataSetSize();

        // Only the first span's position is used.
        int[] firstVisibleItem = linearLayoutManager.findFirstVisibleItemPositions(null);

        // Check if we're still waiting for the last set of data to load.
        if (loading) {
            if (totalItemCount > previousTotal) {
                // The last set of data has been loaded.
                loading = false;
                previousTotal = totalItemCount;
            }
        }


        if (totalItemCount % adsData.getPageLimit() > adsData.getPageLimit()) {
            Logger.i("InfiniteScrollListener", "totalItemCount % pageLimit = " + totalItemCount % adsData.getPageLimit());
        }

        // Near the end of the list and the last page was full, so more data may be available
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem[0] + visibleThreshold && totalItemCount != 0 && adsData.getDataSetSize() % adsData.getPageLimit() == 0) {
            onLoadMore(callback);
            Logger.d("InfiniteScrollListener", "Going to download next page. Total item count = " + totalItemCount);
            loading = true;
        }

        // Retries regardless of scroll position or the loading flag; IDLE ensures only one retry
        // per failure.
        if (wasLastPageSuccessfullyLoaded == ScrollResultState.FAILED) {
            wasLastPageSuccessfullyLoaded = ScrollResultState.IDLE;
            onLoadMore(callback);
            loading = true;
        }
    }

    /**
     * With previousTotal at 0, loading clears as soon as any items exist again.
     */
    public void refreshCompleted() {
        // The total number of items in the dataset after the last load
        previousTotal = 0;
        loading = true;
    }

    public void setVisibleThreshold(int threshold) {
        this.visibleThreshold = threshold;
    }

    // Called when the next page should be loaded
    public abstract void onLoadMore(final OnLoadMoreCallback callback);
    public abstract void onListScrolled(RecyclerView view, int dx, int dy);
}
