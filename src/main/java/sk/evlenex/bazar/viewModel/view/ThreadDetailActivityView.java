/*
 * View contract that receives the outcomes of thread actions: removal, removal from trash,
 * restore, and blocking a user by name or unblocking.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface ThreadDetailActivityView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void onThreadRemoved();

    void onThreadRemovedFromTrash();

    void onThreadRestored();

    void onUserBlocked(String name);

    void onUserUnblocked();

}
