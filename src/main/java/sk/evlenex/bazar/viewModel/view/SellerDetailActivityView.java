/*
 * Minimal view contract that exposes only the view-model binding config and view-model removal.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface SellerDetailActivityView extends BaseView {
    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();
}
