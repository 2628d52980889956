/*
 * Loads more pages as the list scrolls, keeping the parent's loading and previousTotal bookkeeping
 * but replacing its load trigger. The trigger is measured against the first visible position and
 * has no full-page check, so it can fire even when the last page came back short.
 */
package sk.evlenex.bazar.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.isbase.util.Logger;

public abstract class InverseInfiniteScrollListener extends InfiniteScrollListener {

    protected InverseInfiniteScrollListener(StaggeredGridLayoutManager linearLayoutManager, LoadableItems loadableItems) {
        super(linearLayoutManager, loadableItems);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // super.onScrolled is not called, so the parent's trigger never runs alongside this one.
        onListScrolled(view, dx, dy); // Just let child do something if he needs to

        int visibleItemCount = view.getChildCount();
        int totalItemCount = adsData.getDataSetSize();

        int[] firstVisibleItem = linearLayoutManager.findFirstVisibleItemPositions(null);

        // Check if we're still waiting for the last set of data to load.
        if (loading) {
            if (totalItemCount > previousTotal) {
                // The last set of data has been loaded.
                loading = false;
                // Records the size after a finished load, so loading stays true until the data set
                // grows past it.
                previousTotal = totalItemCount;
            }
        }


        if (totalItemCount % adsData.getPageLimit() > adsData.getPageLimit()) {
            Logger.i("InfiniteScrollListener", "totalItemCount % pageLimit = " + totalItemCount % adsData.getPageLimit());
        }
        // The layout manager reports -1 for the first span when no item is visible; only span 0 is
        // checked.
        if (firstVisibleItem[0] != -1) {
            // Simplifies to firstVisibleItem[0] <= visibleItemCount + visibleThreshold; with 10
            // visible and a threshold of 6, it loads once the first visible position is 16 or
            // less.
            if (!loading && totalItemCount - visibleItemCount <= (totalItemCount - firstVisibleItem[0]) + visibleThreshold && totalItemCount != 0) {
                // End has been reached
                onLoadMore(callback);
                Logger.d("InfiniteScrollListener", "Going to download next page. Total item count = " + totalItemCount);
                loading = true;
            }
        }

        // A failed load is retried on the next scroll event wherever the list is, and the state is
        // reset to IDLE so it retries only once per failure.
        if (wasLastPageSuccessfullyLoaded == ScrollResultState.FAILED) {
            wasLastPageSuccessfullyLoaded = ScrollResultState.IDLE;
            onLoadMore(callback);
            loading = true;
        }
    }

}
