/*
 * Binds BaseViewModel to AddEditAdActivityView, adding no state or behaviour of its own.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.AddEditAdActivityView;

public class AddEditAdActivityViewModel extends BaseViewModel<AddEditAdActivityView> {
}
