package sk.evlenex.bazar.viewModel.view;

import f9.ViewModelBindingConfig;

/**
 * Threads screen contract: supplies the binding config and the view model removal hook.
 */
public interface ThreadsActivityView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

}
