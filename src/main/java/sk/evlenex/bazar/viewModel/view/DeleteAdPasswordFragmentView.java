/*
 * Adds nothing to BaseVerifyView beyond re-declaring the two binding methods with @Override.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface DeleteAdPasswordFragmentView extends BaseVerifyView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
