/*
 * Adds one callback that takes a long total count together with an ArrayList of AdPreview, so the
 * total arrives as its own argument next to the list.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.isbase.model.AdPreview;

public interface FavoriteAdsActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onAdsLoaded(long totalCount, ArrayList<AdPreview> adPreviews);
}
