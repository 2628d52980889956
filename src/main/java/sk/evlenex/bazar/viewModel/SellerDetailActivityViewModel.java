package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.SellerDetailActivityView;
import sk.evlenex.isbase.model.AdDetail;

/**
 * Holds the seller's user data set by the caller for the activity, with no other logic.
 */
public class SellerDetailActivityViewModel extends BaseViewModel<SellerDetailActivityView> {

    private AdDetail.User userData;

    public AdDetail.User getUserData() {
        return userData;
    }

    public void setUserData(AdDetail.User userData) {
        this.userData = userData;
    }
}
