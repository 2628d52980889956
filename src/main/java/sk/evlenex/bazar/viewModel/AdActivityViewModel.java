/*
 * Holds state for the ad activity: the saved fragment pager state, the ads adapter and whether
 * that adapter shows similar ads. Each getter returns exactly what its setter last stored, which
 * is null or false until it is set. Nothing here loads or changes these values by itself.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Parcelable;

import sk.evlenex.bazar.adapter.AdsAdapter;
import sk.evlenex.bazar.viewModel.view.AdActivityView;

public class AdActivityViewModel extends BaseViewModel<AdActivityView> {

    private Parcelable fragmentPagerState;
    private AdsAdapter adsAdapter;
    private boolean isSimilarAdsAdapter;

    public Parcelable getFragmentPagerState() {
        return this.fragmentPagerState;
    }

    public boolean isSimilarAdsAdapter() {
        return isSimilarAdsAdapter;
    }

    public void setAdsAdapter(AdsAdapter adsAdapter) {
        this.adsAdapter = adsAdapter;
    }

    public void setFragmentPagerState(Parcelable fragmentPagerState) {
        this.fragmentPagerState = fragmentPagerState;
    }

    public void setSimilarAdsAdapterFlag(boolean isSimilarAdsAdapter) {
        this.isSimilarAdsAdapter = isSimilarAdsAdapter;
    }

    public AdsAdapter getAdsAdapter() {
        return adsAdapter;
    }
}
