/*
 * View model for the sign-in fragment; it adds nothing to BaseViewModel.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.ISignInFragmentView;

public class SignInFragmentViewModel extends BaseViewModel<ISignInFragmentView> {
}
