/*
 * Extends BaseVerifyView, so it also receives the restore results, and adds login callbacks. Two
 * of them pass a request code with an Intent, one passes a Credential from the Google Play
 * services auth API, onFBLoginRequestStart signals a start, and one signals a failure.
 */
package sk.evlenex.bazar.viewModel.view;

import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface LoginFragmentView extends BaseVerifyView {
    @Override
    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    void onLoginRequestFinished(int requestCode, Intent data);

    void onCredentialRetrieved(Credential credential);

    void onFBLoginRequestStart();

    void onLoginRequestFailed();

    void onLoginSuccess(int requestCode, Intent data);
}
