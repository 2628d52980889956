/*
 * Narrows the list contract to BlockedContactPreview items; onUserUnblocked hands over an
 * ArrayList of the same ITEM type rather than a single item.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.isbase.model.BlockedContactPreview;

public interface BlockedContactsFragmentView<ITEM extends BlockedContactPreview> extends BaseAdListView<ITEM> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onUserUnblocked(ArrayList<ITEM> data);
}
