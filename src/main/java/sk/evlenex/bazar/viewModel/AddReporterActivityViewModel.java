/*
 * Binds BaseViewModel to AddReporterActivityView, adding no state or behaviour of its own.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.AddReporterActivityView;

public class AddReporterActivityViewModel extends BaseViewModel<AddReporterActivityView> {
}
