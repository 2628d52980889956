package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

/**
 * Only the BaseView pair, re-declared so a parent change fails compilation.
 */
public interface DeletingMyAdFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
