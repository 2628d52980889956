/*
 * Adds submitList, which takes a List of LoadableItem, the same item bound that the list views
 * use.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import sk.evlenex.isbase.model.LoadableItem;

public interface LocationSearchActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void submitList(List<LoadableItem> data);
}
