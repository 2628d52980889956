/*
 * Callbacks through which EditAdPasswordFragmentViewModel reports the password check back to its
 * fragment, on top of the shared verify callbacks.
 */
package sk.evlenex.bazar.interaction.adDetail;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.bazar.viewModel.view.BaseVerifyView;

public interface EditAdPasswordFragmentView extends BaseVerifyView {

    void onPasswordCheckSuccess(long id, String pass);

    void onPasswordCheckFailure(String error);

    @Override
    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

}
