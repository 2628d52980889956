/*
 * Backs an ad search result list. Each successful refresh or load-more sends the same analytics
 * event and passes the data's total item count to the view. The linear or masonry layout choice is
 * persisted in AppPrefs. Watch and unwatch requests go through an AddToFavoriteRepository built
 * with a result callback, a detail history repository and the main, advanced and location-based
 * search data singletons. The callback updates the watched icon at the row position that was sent
 * with the request.
 */
package sk.evlenex.bazar.viewModel;

import java.util.List;

import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.repository.searchHistory.AddToFavoriteRepository;
import sk.evlenex.bazar.repository.searchHistory.LastShownDetailHistoryRepository;
import sk.evlenex.bazar.repository.searchHistory.UpdateFavoriteData;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.view.BaseSearchFragmentView;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.util.Logger;

public class SearchFragmentViewModelBase extends AdBaseListViewModel<BaseSearchFragmentView<AdPreview>, AdPreview> {

    private AddToFavoriteRepository addToFavoriteRepository;

    public SearchFragmentViewModelBase() {
        // Only SUCCESS results are handled, and only when a view is bound and the data carries a
        // position. An unwatch also makes the view re-check its empty state. The location data is
        // found by tag and cast, which throws ClassCastException if it is another type.
        addToFavoriteRepository = new AddToFavoriteRepository(resource -> {
            Status status = resource.status;

            if (status.equals(Status.SUCCESS)) {
                UpdateFavoriteData favoriteData = (UpdateFavoriteData) resource.data;

                if (getView() != null && favoriteData != null && favoriteData.getPosition() != null) {
                    if (favoriteData.getWatched()) {
                        getView().setWatchedIconSuccess(favoriteData.getUpdatedId(), favoriteData.getPosition());
                    } else {
                        getView().setUnwatchedIconSuccess(favoriteData.getUpdatedId(), favoriteData.getPosition());
                        getView().handleNoDataEmptyViewAfterRequestResult();
                    }
                } else {
                    Logger.i(getLogTag(), "Result data are downloaded, but fragment is not noticed about it because is already gone");
                }
            }
        }, new LastShownDetailHistoryRepository(AppPrefs.getInstance()), MainSearchAdsData.getInstance(), AdvancedSearchAdsData.getInstance(), (LocationBasedSearchData) SharedData.findAdsByTag("location_search_main_page"));
    }

    @Override
    public boolean isSetLinearLayout() {
        // The inverse of isSetMasonryLayout, so exactly one of the two returns true.
        return AppPrefs.getInstance().isPrefMasonryLayout() ? false : true;
    }

    @Override
    public boolean isSetMasonryLayout() {
        return AppPrefs.getInstance().isPrefMasonryLayout();
    }


    @Override
    public void refreshSuccess(List<AdPreview> values) {
        GATracker.trackEvent("vysledky-inzeratov", "zobrazenie-vysledkov-inzeratov", null, null);
        super.refreshSuccess(values);
        if (getView() != null) {
            // Reports the data's total item count, not the size of the page just received.
            getView().updateNumberOfLoadedAds(getAdsData().getTotalItemCount());
        }
    }

    public void setHasObserverRequest(long adId, int position) {
        // The position is passed through so the result callback can update that row.
        addToFavoriteRepository.setHasObserverRequest(adId, position);
    }

    @Override
    public void setLinearLayout() {
        AppPrefs.getInstance().setPrefMasonryLayout(false);
    }

    @Override
    public void setMasonryLayout() {
        AppPrefs.getInstance().setPrefMasonryLayout(true);
    }

    public void setUnwatchedAdRequest(long adId, int position) {
        addToFavoriteRepository.setUnwatchedAdRequest(adId, position);
    }

    @Override
    public void success(List<AdPreview> values) {
        GATracker.trackEvent("vysledky-inzeratov", "zobrazenie-vysledkov-inzeratov", null, null);
        super.success(values);
        if (getView() != null) {
            getView().updateNumberOfLoadedAds(getAdsData().getTotalItemCount());
        }
    }
}
