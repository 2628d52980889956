/*
 * Ad-preview list view contract that also accepts a title and is notified when an agent has been
 * removed.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.model.AdPreview;

public interface ReportersListView extends BaseAdListView<AdPreview> {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void setTitle(String title);

    void onAgentRemoved();

}
