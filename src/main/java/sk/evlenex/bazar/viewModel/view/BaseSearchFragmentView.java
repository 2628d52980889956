/*
 * Narrows BaseAdListView to AdPreview items. It adds an update for the number of loaded ads, plus
 * watch-icon callbacks with the same (adId, position) signature as AdListView.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.model.AdPreview;

public interface BaseSearchFragmentView<ITEM extends AdPreview> extends BaseAdListView<ITEM> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void updateNumberOfLoadedAds(int numberOfLoadedAds);

    void setWatchedIconSuccess(long adId, int position);

    void setUnwatchedIconSuccess(long adId, int position);
}
