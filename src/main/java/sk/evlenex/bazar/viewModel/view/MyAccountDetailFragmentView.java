/*
 * Form view for account details. It receives InputData as a LinkedList and a SignedUser when data
 * loads, and it can be asked to start phone verification for a number. It also gets parameterless
 * callbacks for load success and failure, a required login and a missing account type.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.LinkedList;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.isbase.core.SignedUser;

public interface MyAccountDetailFragmentView extends BaseFormView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void listDataReady(LinkedList<InputData<?>> dataList);

    void onAccountDataLoaded(SignedUser signedUser);

    void startPhoneVerificationFragment(String phoneNumber);

    void noAccountTypeChose();

    void onLoginUserRequired();

    void onLoadFailed();

    void onLoadSuccess();
}
