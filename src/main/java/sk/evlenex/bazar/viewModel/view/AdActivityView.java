package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

public interface AdActivityView extends BaseView {
    @Override
    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();
}
