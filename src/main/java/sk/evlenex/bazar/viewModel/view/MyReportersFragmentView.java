/*
 * List contract for any LoadableItem ITEM, with reporter actions typed to
 * ReportersRequest.Result.Reporter rather than to ITEM, and onReporterChanged identifies the
 * reporter by list position only. It also adds failure callbacks for removing and toggling a
 * reporter, and a setRefreshing command.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.request.ReportersRequest;

public interface MyReportersFragmentView<ITEM extends LoadableItem> extends BaseAdListView<ITEM> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void startReporterAdsSearchFragment(ReportersRequest.Result.Reporter reporter);

    void onReporterChanged(int position);

    void onReporterRemoved(ReportersRequest.Result.Reporter reporter);

    void onReporterRemovedFailed(ReportersRequest.Result.Reporter reporter);

    void onToggleReporterFailed();

    void setRefreshing();
}
