/*
 * Holds an optional load-more callback that loadNextPage sets and removeInfScrollCallback clears.
 * A failure first runs the base failure handling and then calls onLoadMoreFailed. A success only
 * calls onLoadMoreSuccess, so subclasses must handle the result data themselves. The callback
 * stays stored after a load, so later loads through the same listener report to it too.
 */
package sk.evlenex.bazar.data.itemsList;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;

/**
 * Request listener that also notifies the load-more callback of an infinite loading list.
 */
public abstract class SimpleRequestListenerInfScroll<T extends BaseResult> extends SimpleRequestListener<T> {

    /**
     * Null when no infinite scroll is waiting; both paths check it before calling.
     */
    protected InfiniteScrollListener.OnLoadMoreCallback infScrollCallback;

    public void removeInfScrollCallback() {
        this.infScrollCallback = null;
    }

    public void setInfScrollCallback(InfiniteScrollListener.OnLoadMoreCallback callback) {
        this.infScrollCallback = callback;
    }

    @Override
    public void onRequestFailure(Throwable t, T result) {
        super.onRequestFailure(t, result);

        if (infScrollCallback != null) {
            infScrollCallback.onLoadMoreFailed();
        }
    }

    @Override
    public void onRequestSuccess(T result) {
        // Does not call super.onRequestSuccess, so the base listener's success handling never runs
        // for these listeners.
        if (infScrollCallback != null) {
            infScrollCallback.onLoadMoreSuccess();
        }
    }
}
