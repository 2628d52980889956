/*
 * Extends BaseView with an item-click callback that takes an int id, plus a parameterless rating
 * action.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface BazarInfoFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onListItemClick(int itemId);

    void rateAppOnPlayStore();
}
