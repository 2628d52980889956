/*
 * Narrows the list to AdPreview ITEMs. onDataSetChanged takes a plain ArrayList<AdPreview> with a
 * long total count, while startChangeFragment takes an ITEM.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.isbase.model.AdPreview;

public interface MyFavoriteAdsFragmentView<ITEM extends AdPreview> extends BaseAdListView<ITEM> {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void onDataSetChanged(ArrayList<AdPreview> data, long totalCount);

    void startChangeFragment(ITEM adPreview);

    void onAdDiscardFailed();
}
