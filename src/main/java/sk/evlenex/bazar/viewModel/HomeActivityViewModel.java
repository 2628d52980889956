/*
 * Loads a banner through the shared BannersData instance and passes it to the attached view.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.data.BannerItem;
import sk.evlenex.bazar.data.BannersData;
import sk.evlenex.bazar.viewModel.view.HomeActivityView;

public class HomeActivityViewModel extends BaseViewModel<HomeActivityView> {

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBindView(HomeActivityView view) {
        super.onBindView(view);
    }

    public void loadBanners() {
        final BannersData bannersData = BannersData.getInstance();
        bannersData.setLoadListener(new BannersData.BannersLoadListener() {
            @Override
            public void onBannersLoaded(BannerItem banner) {
                // Only the first banner that arrives while a view is bound is delivered; the
                // listener then removes itself, so later updates are ignored. A banner arriving
                // with no view leaves the listener in place for the next one.
                if (getView() != null) {
                    getView().onBannerLoaded(banner);
                    bannersData.detachValueEventListener();
                    bannersData.setLoadListener(null);
                }
            }
        });
        bannersData.loadBanners();
    }
}
