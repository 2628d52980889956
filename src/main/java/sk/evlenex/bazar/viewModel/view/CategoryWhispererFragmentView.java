/*
 * Adds one callback that delivers a String alongside an ArrayList of CategoryInputData; the rest
 * re-declares the inherited binding methods.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;

public interface CategoryWhispererFragmentView extends BaseView {
    @Override
    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    void onCategorySearched(String s, ArrayList<CategoryInputData> data);
}
