/*
 * Adds SMS verification callbacks: success carries the verified phone number, an expired or wrong
 * code carries nothing, and the request result arrives as a boolean.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface PhoneVerificationFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void smsSuccessfullyVerified(String phoneNumber);

    void smsCodeExpired();

    void smsCodeWrong();

    void onVerifyRequestResult(boolean isSuccess);
}
