/*
 * Adds one callback that receives a BannerItem; otherwise it only re-declares the inherited
 * binding methods.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.data.BannerItem;

public interface HomeActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onBannerLoaded(BannerItem result);
}
