package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

/**
 * Seller detail screen contract: supplies the binding config and the view model removal hook.
 */
public interface SellerDetailActivityView extends BaseView {
    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();
}
