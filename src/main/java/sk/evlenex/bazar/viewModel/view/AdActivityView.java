/*
 * Re-declares the two inherited binding methods of BaseView and adds no members of its own.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface AdActivityView extends BaseView {
    @Override
    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();
}
