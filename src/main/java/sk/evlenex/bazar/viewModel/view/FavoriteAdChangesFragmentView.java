/*
 * Binds the list contract's ITEM to subtypes of AdHistoryRequest.Result.Data and adds no members;
 * this compiles only because that type is a LoadableItem.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.rest.request.AdHistoryRequest;

public interface FavoriteAdChangesFragmentView<ITEM extends AdHistoryRequest.Result.Data> extends BaseAdListView<ITEM> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
}
