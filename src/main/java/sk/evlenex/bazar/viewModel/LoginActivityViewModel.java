/*
 * Ties the login view to the base view model, adding nothing.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.LoginActivityView;

public class LoginActivityViewModel extends BaseViewModel<LoginActivityView> {
}
