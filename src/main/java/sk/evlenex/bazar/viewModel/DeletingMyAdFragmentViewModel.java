/*
 * Ties DeletingMyAdFragmentView to BaseViewModel and adds no members of its own.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.DeletingMyAdFragmentView;

public class DeletingMyAdFragmentViewModel extends BaseViewModel<DeletingMyAdFragmentView>
{
    public DeletingMyAdFragmentViewModel()
    {
        super();
    }
}
