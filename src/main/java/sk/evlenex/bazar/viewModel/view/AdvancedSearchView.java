/*
 * Extends the form view contract with a callback for InputData ready as a LinkedList, and with a
 * getter that exposes a listener type nested in AdvancedSearchFragment.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.LinkedList;

import sk.evlenex.bazar.interaction.adsList.search.AdvancedSearchFragment;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;

public interface AdvancedSearchView extends BaseFormView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void listDataReady(LinkedList<InputData<?>> data);

    /**
     * Returns a type declared inside AdvancedSearchFragment, so this interface depends on that
     * fragment class.
     */
    AdvancedSearchFragment.OnAdvancedSearchFragmentInteractionListener getListener();
}
