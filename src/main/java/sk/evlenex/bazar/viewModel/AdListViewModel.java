/*
 * View model of the main ad list. Its items come from the MainSearchAdsData instance, and each
 * loaded page arrives through onPageLoaded and is forwarded to the view, while success only
 * reports completion. Watch and unwatch requests go through AddToFavoriteRepository, whose
 * callback switches the icon of the item at the given position. A received location updates the
 * location search data set, saves the location as JSON and reloads. A separate listener is
 * notified first with the old items and later with a new page only if that page differs.
 */
package sk.evlenex.bazar.viewModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.PageLoadedListener;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.interaction.adsList.main.OnLocationItemsLoadedListener;
import sk.evlenex.bazar.repository.searchHistory.AddToFavoriteRepository;
import sk.evlenex.bazar.repository.searchHistory.UpdateFavoriteData;
import sk.evlenex.bazar.viewModel.view.AdListView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.util.Logger;

public class AdListViewModel extends AdBaseListViewModel<AdListView, LoadableItem> implements PageLoadedListener<LoadableItem> {

    private AddToFavoriteRepository addToFavoriteRepository;

    private LocationData locationData;

    /**
     * The repository callback handles only a SUCCESS status carrying data with a position. Watched
     * data sets the watched icon and other data sets the unwatched one, both for the updated id at
     * that position. A missing view, data or position is only logged.
     */
    public AdListViewModel() {
        this.addToFavoriteRepository = new AddToFavoriteRepository(resource -> {
            if (resource.status.equals(Status.SUCCESS)) {
                UpdateFavoriteData data = ((Resource<UpdateFavoriteData>) resource).data;

                if (getView() != null && data != null && data.getPosition() != null) {
                    if (data.getWatched()) {
                        getView().setWatchedIconSuccess(data.getUpdatedId(), data.getPosition());
                    } else {
                        getView().setUnwatchedIconSuccess(data.getUpdatedId(), data.getPosition());
                    }
                } else {
                    Logger.i(getLogTag(), "Result data are downloaded, but fragment is not noticed about it because is already gone");
                }
            } else if (resource.status.equals(Status.ERROR)) {
                // errors are ignored
            }
        }, null, null, AdvancedSearchAdsData.getInstance(), ((LocationBasedSearchData) SharedData.findAdsByTag("location_search_main_page")));

    }

    public LocationData getLocationData() {
        return this.locationData;
    }

    /**
     * Registers this view model as the main data set's page listener before returning it, so that
     * loaded pages reach onPageLoaded.
     */
    @Override
    protected LoadableItems<LoadableItem> initLoadableItems() {
        MainSearchAdsData mainSearchAdsData = MainSearchAdsData.getInstance();
        mainSearchAdsData.setOnPageLoadedListener(this);
        return mainSearchAdsData;
    }

    /**
     * Calls the listener at once with a copy of the current location items. It then sets the
     * location and param2 filters to the location id and distance to the radius, clears the data
     * set and loads it again.
     */
    public void onLocationReceived(final LocationData locationData, final OnLocationItemsLoadedListener locationItemsLoadedListener) {

        final LocationBasedSearchData locationBasedSearchData = ((LocationBasedSearchData) SharedData.findAdsByTag("location_search_main_page"));

        // Copied so the comparison baseline keeps the items as they were before the clear and
        // reload.
        final ArrayList<LoadableItem> previousItems = new ArrayList<>(locationBasedSearchData.getItemList());

        locationItemsLoadedListener.itemsLoaded(locationData, previousItems);

        SimpleSearch search = locationBasedSearchData.getSearchModel();
        search.setFilterValue("location", locationData.getIdVal());
        search.setFilterValue("param2", locationData.getIdVal());
        search.setFilterValue("distance", locationData.getRadius());

        locationBasedSearchData.setSearchModel(search);

        locationBasedSearchData.clearDataSet();

        // A page is passed on only if at least one of its items is not among the previous ones,
        // compared with equals. For example, with previous [A, B], a loaded [B, C] contains the
        // new C, so the listener gets [B, C]; a loaded [A] gives no call.
        locationBasedSearchData.setOnPageLoadedListener(new PageLoadedListener<LoadableItem>() {
            @Override
            public void onPageLoaded(ArrayList<LoadableItem> itemsList) {
                boolean differences = false;
                for (LoadableItem item : itemsList) {
                    if (!previousItems.contains(item)) {
                        differences = true;
                    }
                }
                if (differences) {
                    if (!itemsList.isEmpty()) {
                        locationItemsLoadedListener.itemsLoaded(locationData, itemsList);
                    }
                }
            }
        });

        // Saved before loading, with the same location that the filters were just set from.
        IsBasePrefs.<String>putSavedLocation(new Gson().toJson(locationData));

        this.locationData = locationData;

        // The page listener was set above, so the first page loaded here already reaches it.
        locationBasedSearchData.loadItems();
    }

    @Override
    public void onPageLoaded(ArrayList<LoadableItem> items) {
        if (getView() != null) {
            ((AdListView) getView()).onNewPageLoaded(items);
        }
    }

    /**
     * The position is passed along so the repository callback can update the icon at that
     * position.
     */
    public void setHasObserverRequest(long id, int position) {
        this.addToFavoriteRepository.setHasObserverRequest(id, position);
    }

    public void setUnwatchedAdRequest(long id, int position) {
        this.addToFavoriteRepository.setUnwatchedAdRequest(id, position);
    }

    /**
     * Unlike the base version, this passes no list contents to the view; pages reach the view
     * through onPageLoaded instead.
     */
    @Override
    public void success(List<LoadableItem> list) {
        if (getView() != null) {
            getView().onLoadDataSuccess();
        } else {
            Logger.i(getLogTag(), "Failed to notify about request result because view is already gone...");
        }
    }

    @Override
    protected SimpleCallback<LoadableItem> getSimpleCallbackListener() {
        return this;
    }
}
