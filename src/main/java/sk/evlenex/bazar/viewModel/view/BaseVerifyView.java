/*
 * Base for three views that each receive a restore result: the SMS path gets the request's result
 * data and the mail path gets nothing.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;

public interface BaseVerifyView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onRestoreViaSms(RestoreAdPasswordRequest.Result.Data result);

    void onRestoreViaMail();
}
