/*
 * Generic list-view contract whose ITEM must be a LoadableItem, and subinterfaces fix ITEM to
 * narrower types. It adds a column count, a search tag, and callbacks for a refresh, for the load
 * outcome and for a full data set.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import sk.evlenex.isbase.model.LoadableItem;

public interface BaseAdListView<ITEM extends LoadableItem> extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    int getColumnCount();

    String getSearchTag();

    void handleNoDataEmptyViewAfterRequestResult();

    /**
     * Both list callbacks take List<ITEM>, so implementers receive items typed to their
     * subinterface's binding.
     */
    void onRefreshCompleted(List<ITEM> adPreviewItems);

    void onLoadDataSuccess();

    void onLoadDataFailed();

    void onDataSetLoaded(List<ITEM> adPreviewItems);
}
