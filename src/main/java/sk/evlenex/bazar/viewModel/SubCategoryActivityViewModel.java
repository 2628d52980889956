/*
 * View model for the subcategory activity; it adds nothing to BaseViewModel.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.SubCategoryActivityView;

public class SubCategoryActivityViewModel extends BaseViewModel<SubCategoryActivityView> {
}
