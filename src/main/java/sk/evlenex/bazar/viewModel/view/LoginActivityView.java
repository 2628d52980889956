package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

/**
 * No own members; relies wholly on BaseView's contract.
 */
public interface LoginActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
