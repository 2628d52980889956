/*
 * Binds MyReportersActivityView to BaseViewModel without adding any state or behaviour.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.MyReportersActivityView;

public class MyReportersActivityViewModel extends BaseViewModel<MyReportersActivityView> {
}
