/*
 * Adds no members to BaseView beyond re-declaring its two binding methods with @Override.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface AdvancedSearchActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
