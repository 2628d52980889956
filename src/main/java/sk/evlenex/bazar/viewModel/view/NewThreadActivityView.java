/*
 * Receives AccountData for prefilling, then either a list of CreateThreadRequest NewThreadError
 * values or a parameterless success callback. The final on these parameters binds nothing, since
 * implementations choose their own parameter modifiers.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.List;

import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.CreateThreadRequest;

public interface NewThreadActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void prefillUserData(final AccountData response);

    void threadCreateFailed(final List<CreateThreadRequest.Result.NewThreadError> error);

    void threadCreateSucces();
}
