/*
 * Extends the subcategory-and-parameters view with a parameter keyword getter and redeclares the
 * binding methods.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface SelectSearchFragmentView extends SubCatAndParamsView {

    String getParameterKeyword();

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

}
