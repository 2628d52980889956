/*
 * Subcategory-list contract built on SubCatAndParamsView that also reports the SubCatFragmentMode
 * the fragment runs in.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment;

public interface SubCategoryListView extends SubCatAndParamsView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    SubCategorySearchFragment.SubCatFragmentMode getRunningMode();

}
