package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

/**
 * Hosts nothing beyond the inherited BaseView contract.
 */
public interface HighlightAdActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
