/*
 * Base view model for ad lists. It attaches to a LoadableItems data set, registers itself as that
 * set's SimpleCallback and turns load, refresh and failure results into calls on the bound list
 * view. onBindView must run first, because it picks the data set and sets its thumbnail size, and
 * most other methods use adsData without a null check. onDestroy undoes the registrations, and a
 * layout flag selects masonry (set by onCreate) or linear display.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.view.BaseAdListView;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.util.Logger;

/**
 * @param <T> type of the fragment linked to this viewModel - extends BaseAdListView
 * @param <ITEM> type of the items of the list
 */
public abstract class AdBaseListViewModel<T extends BaseAdListView<ITEM>, ITEM extends LoadableItem> extends BaseViewModel<T> implements SimpleCallback<ITEM> {

    protected LoadableItems<ITEM> adsData;

    private boolean isSetMasonryLayout;
    /**
     * Static, so every instance shares the width computed by the most recent onBindView.
     */
    private static int AD_IMAGE_WIDTH = 300;
    private static final int AD_IMAGE_HEIGHT = 0;
    private static final int AD_IMAGE_CROP = 0;

    /**
     * Subclasses may return a different callback; onBindView, onStart and onDestroy all add or
     * remove whatever this returns.
     */
    protected SimpleCallback<ITEM> getSimpleCallbackListener() {
        return this;
    }

    /**
     * Looks up the data set by the view's search tag and stores it in adsData as well as returning
     * it.
     */
    protected LoadableItems<ITEM> initLoadableItems() {
        this.adsData = SharedData.<ITEM>findAdsByTag(((BaseAdListView) getView()).getSearchTag());
        return adsData;
    }

    private void removeOnLoadMOreCallback() {
        if (this.adsData != null) {
            this.adsData.removeLoadMoreCallback();
        } else {
            String fragmentTag = "";
            if (getView() != null) {
                fragmentTag = ((BaseAdListView) getView()).getSearchTag();
            }
            Logger.i(this.getLogTag(), "adsData is null, Log tag" + "Is " + fragmentTag);
        }
    }

    public void clearSearch() {
        this.adsData.getSearchModel().clearSearch();
        this.adsData.clearDataSet();
    }

    @Override
    public void emptyResultData(String emptyText, String icon, String buttonLabel) {
        // override this to react on empty search result
    }

    /**
     * Does nothing when the view is gone. Otherwise the view is told of the failure before the
     * default response runs, and its empty view is updated last.
     */
    @Override
    public void failure(int code, Throwable throwable) {
        if (this.getView() != null) {
            this.getView().onLoadDataFailed();
            executeDefaultResponseToFailure(code, throwable);
            this.getView().handleNoDataEmptyViewAfterRequestResult();
        }
    }

    public LoadableItems<ITEM> getAdsData() {
        return this.adsData;
    }

    public ArrayList<ITEM> getCurrentPreviewList() {
        return this.adsData.getItemList();
    }

    public SimpleSearch getSearch() {
        return this.adsData.getSearchModel();
    }

    /**
     * Only the two layouts exist, so linear simply means not masonry.
     */
    public boolean isSetLinearLayout() {
        return !isSetMasonryLayout;
    }

    public boolean isSetMasonryLayout() {
        return this.isSetMasonryLayout;
    }

    public void loadData() {
        this.adsData.loadItems();
    }

    public void loadNextPage(InfiniteScrollListener.OnLoadMoreCallback callback) {
        this.adsData.loadNextPage(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.isSetMasonryLayout = true;
    }

    /**
     * Removes both the load-more callback and this callback from the data set. A null data set is
     * logged as an error rather than thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.removeOnLoadMOreCallback();
        if (this.adsData != null) {
            this.adsData.removeSimpleCallbackListener(getSimpleCallbackListener());
            this.adsData.setSimpleCallbackListener(null);
        } else {
            Logger.e(getLogTag(), "adsData IsNull", new NullPointerException("adsData"));
        }
    }

    public void onRefreshData() {
        this.adsData.onRefreshData();
    }

    /**
     * Registers the callback again on each start, in addition to the registration made in
     * onBindView.
     */
    @Override
    public void onStart() {
        this.adsData.addSimpleCallbackListener(getSimpleCallbackListener());
        super.onStart();
    }

    @Override
    public void refreshSuccess(List<ITEM> list) {
        if (this.getView() != null) {
            this.getView().onRefreshCompleted(list);
        }
    }

    public void removeMyAds() {
        this.getAdsData().removeAdsData();
    }

    public void setLinearLayout() {
        this.isSetMasonryLayout = false;
    }

    public void setMasonryLayout() {
        this.isSetMasonryLayout = true;
    }

    /**
     * An empty list still reports success, but onDataSetLoaded needs at least one item. For
     * example, a page of 0 ads calls only onLoadDataSuccess.
     */
    @Override
    public void success(List<ITEM> list) {
        if (getView() != null) {
            getView().onLoadDataSuccess();

            if (list.size() > 0) {
                getView().onDataSetLoaded(list);
            }
        } else {
            Logger.i(getLogTag(), "Failed to notify about request result because view is already gone...");
        }
    }

    /**
     * The order matters: the width needs the view's column count, and setThumb needs the data set
     * returned by initLoadableItems. Height and crop come from the two constants.
     */
    @Override
    public void onBindView(T view) {
        super.onBindView(view);
        AD_IMAGE_WIDTH = Ui.getAdWidthInPix(getContext(), 10, this.getView().getColumnCount());
        this.adsData = initLoadableItems();

        adsData.getSearchModel().setThumb(AD_IMAGE_WIDTH, AD_IMAGE_HEIGHT, AD_IMAGE_CROP);
        adsData.addSimpleCallbackListener(getSimpleCallbackListener());
    }

}
