/*
 * Extends BaseView with a getter for an AdDetail and with commands that take ad data. The commands
 * cover contacting the seller by mail or call, sharing, editing, removing, favourite toggling and
 * starting further screens.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;

public interface AdMenuView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    AdDetail getAdDetail();

    void contactSellerByMail(AdDetail adDetail, String sellerMail);

    void shareAd(AdDetail adDetail);

    void contactSellerByCall(AdDetail adDetail, String sellerPhone);

    /**
     * removeAd takes an AdPreview while the other ad commands take an AdDetail, so a caller
     * holding only the detail has to supply a preview.
     */
    void removeAd(AdPreview adPreview);

    void editAd(AdDetail adDetail);

    void addToFavorite();

    void removeFromFavorite();

    void startHighlightFragment();

    void startNavigationActivity(AdDetail adDetail);

    /**
     * Takes the ad id and password as separate values rather than an AdDetail, unlike editAd.
     */
    void startEditActivityForResult(long adId, String adPassword);
}
