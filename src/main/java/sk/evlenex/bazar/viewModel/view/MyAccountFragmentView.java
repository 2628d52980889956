/*
 * Adds callbacks for logout, a required login and a blocked-user dialog. It also adds two (id,
 * count) methods for item counts and a click callback keyed by a menu title string.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface MyAccountFragmentView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onUserLogout();

    void notifyAppItemCountValueChanged(int id, int count);

    void setListItemCountValue(int id, int count);

    void onListItemClick(String menuItemTitle);

    void onLoginUserRequired();

    void showBlockedUserDialog();
}
