package sk.evlenex.bazar.viewModel;

import android.os.Bundle;

import sk.evlenex.bazar.data.itemsList.SellerAdsData;
import sk.evlenex.bazar.viewModel.view.SellerDetailView;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;

/**
 * Lists a seller's ads. The seller's details and the advertisement id are stored in the list data,
 * which is cast to SellerAdsData, so any other data type throws ClassCastException. The linear
 * layout is set on every create, whatever layout was chosen before.
 */
public class SellerDetailViewModel extends AdBaseListViewModel<SellerDetailView<AdPreview>, AdPreview> {

    public AdDetail.User getSellerData() {
        return ((SellerAdsData) getAdsData()).getSellerData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistedState) {
        super.onCreate(savedInstanceState, persistedState);
        setLinearLayout();
    }

    public void setAdvertisementId(Long advertisementId) {
        ((SellerAdsData) getAdsData()).setAdvertisementId(advertisementId);
    }

    public void setSellerData(AdDetail.User userData) {
        ((SellerAdsData) getAdsData()).setSellerData(userData);
    }

}
