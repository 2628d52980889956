/*
 * Extends BaseView with five parameterless void callbacks, so the implementing view learns only
 * that an event happened and never gets data with it; two of them report failures.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface AccountTypeChooserFragmentView extends BaseView {
    void noAccountType();

    void hasAccountType();

    @Override
    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    void onPrivateAccountTypeSelected();

    void requestFailed();

    void onAccountTypeSelectedFailed();
}
