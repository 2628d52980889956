/*
 * Binds BaseAdListView to LoadableItem itself, the bound, so any LoadableItem subtype fits the
 * list. It adds watch-icon callbacks keyed by ad id plus list position, and a callback for an
 * appended page.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.isbase.model.LoadableItem;

public interface AdListView extends BaseAdListView<LoadableItem> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void setWatchedIconSuccess(long adId, int position);

    void setUnwatchedIconSuccess(long adId, int position);

    void onNewPageLoaded(ArrayList<LoadableItem> data);
}
