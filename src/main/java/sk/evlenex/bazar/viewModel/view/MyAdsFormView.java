/*
 * Re-declares the two inherited binding methods of BaseVerifyView and adds nothing else.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface MyAdsFormView extends BaseVerifyView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
