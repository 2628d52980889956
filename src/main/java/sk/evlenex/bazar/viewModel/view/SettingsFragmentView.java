/*
 * View contract for a settings list: the view model can replace the adapter's contents with a
 * whole list or append a single item.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.bazar.interaction.myAccount.settings.SettingsItem;

public interface SettingsFragmentView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void updateSettingsAdapter(ArrayList<SettingsItem> settingsItemList);

    void addToAdapter(SettingsItem item);
}
