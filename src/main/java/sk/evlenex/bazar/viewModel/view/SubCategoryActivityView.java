package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

/**
 * Subcategory screen contract: supplies the binding config and the view model removal hook.
 */
public interface SubCategoryActivityView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

}
