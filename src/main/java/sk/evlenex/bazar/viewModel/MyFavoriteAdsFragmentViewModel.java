/*
 * Backs the favourite-ads list by sending watch and unwatch requests through an
 * AddToFavoriteRepository and applying its results to the list and the view. The repository is
 * built once in the constructor with a callback. A successful update marked as watched reloads the
 * whole data set. Otherwise the list and the changed id go to the view, which then updates its
 * empty state. Errors reach the view through the default failure handling and onAdDiscardFailed.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.repository.searchHistory.AddToFavoriteRepository;
import sk.evlenex.bazar.repository.searchHistory.LastShownDetailHistoryRepository;
import sk.evlenex.bazar.repository.searchHistory.UpdateFavoriteData;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.viewModel.view.MyFavoriteAdsFragmentView;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.util.Logger;

public class MyFavoriteAdsFragmentViewModel extends AdBaseListViewModel<MyFavoriteAdsFragmentView<AdPreview>, AdPreview> {



    private AddToFavoriteRepository addToFavoriteRepository;

    public MyFavoriteAdsFragmentViewModel() {

        super();
        // The callback ignores statuses other than SUCCESS and ERROR. The location data is looked
        // up by the main-page location search tag and cast to LocationBasedSearchData.
        addToFavoriteRepository = new AddToFavoriteRepository(
                (Resource<UpdateFavoriteData> resourceUpdate) -> {

                    if (resourceUpdate.status.equals(Status.SUCCESS)) {
                        UpdateFavoriteData updateData = (UpdateFavoriteData) resourceUpdate.data;
                        if (getView() != null && updateData != null) {

                            if (updateData.getWatched()){

                                adsData.onRefreshData();
                            } else {
                                getView().onDataSetChanged(adsData.getItemList(),updateData.getUpdatedId());
                                getView().handleNoDataEmptyViewAfterRequestResult();

                            }
                        } else {
                            Logger.i(getLogTag(),
                                    "Result data are downloaded, but fragment is not noticed about it because is already gone");
                        }

                    } else if (resourceUpdate.status.equals(Status.ERROR)) {

                        if (getView() != null) {

                            // There is no result object here, so null is passed and the
                            // repository's exception drives the failure handling.
                            executeDefaultResponseToFailure(null, resourceUpdate.e);
                            getView().onAdDiscardFailed();

                        }
                    }

                }, new LastShownDetailHistoryRepository(AppPrefs.getInstance()),
                MainSearchAdsData.getInstance(),
                null,
                (LocationBasedSearchData) SharedData.findAdsByTag("location_search_main_page"));

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both request methods pass null as the repository's second argument.
     */
    public void setHasObserverRequest(long updtedId) {
        addToFavoriteRepository.setHasObserverRequest(updtedId,null);
    }





    public void setUnwatchedAdRequest(long updatedId){
        addToFavoriteRepository.setUnwatchedAdRequest(updatedId,null);
    }




}
