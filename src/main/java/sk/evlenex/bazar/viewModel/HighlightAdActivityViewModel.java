/*
 * Ties HighlightAdActivityView to BaseViewModel and adds no members of its own.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.HighlightAdActivityView;

public class HighlightAdActivityViewModel extends BaseViewModel<HighlightAdActivityView>
{
    public HighlightAdActivityViewModel()
    {
        super();
    }
}
