package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

public interface AboutPageFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
