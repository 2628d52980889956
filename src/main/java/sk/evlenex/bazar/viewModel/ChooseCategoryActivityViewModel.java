/*
 * Ties ChooseCategoryActivityView to BaseViewModel and adds no state or logic of its own.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.ChooseCategoryActivityView;

public class ChooseCategoryActivityViewModel extends BaseViewModel<ChooseCategoryActivityView>
{
    public ChooseCategoryActivityViewModel()
    {
        super();
    }
}
