/*
 * Generic ad-list view contract, typed by an AdPreview subtype, that supplies an advertisement id
 * and receives the loaded seller detail data.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.SellerResponse;

public interface SellerDetailView<ITEM extends AdPreview> extends BaseAdListView<ITEM> {

    Long getAdvertisementId();

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void onSellerDetailDataLoaded(SellerResponse.Data data);

}
