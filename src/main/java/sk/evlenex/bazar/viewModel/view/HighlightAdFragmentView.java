/*
 * Adds one callback, onUrlLoaded, which hands a URL string to the view.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface HighlightAdFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onUrlLoaded(String url);
}
