/*
 * View contract for seller ratings: it supplies the seller hash to query by, receives the first
 * page and each later page of results through separate callbacks, and gets load success or failure
 * signals.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.rest.request.RatingsRequest;

public interface SellerRatingView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    void onLoadDataSuccess();

    void onLoadDataFailed();

    String getSellerHash();

    void onSellerRatingsLoaded(RatingsRequest.Result result);

    void onSellerRatingsNextPageLoaded(RatingsRequest.Result result);

}
