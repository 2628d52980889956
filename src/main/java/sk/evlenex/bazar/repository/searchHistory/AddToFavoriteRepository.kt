/*
 * Watches or unwatches an ad on the server and, on success, carries the new favourite state into
 * the ad caches this repository was given. Each request method sends its request through
 * RetrofitManager. A success with code 0 calls updateConnectedRepositories, then reports an
 * UpdateFavoriteData with the ad id, the caller's position and the current favourite list to the
 * optional AddToFavoritesAdsInterface. A request failure is reported as an error Resource, while a
 * non-zero code is only logged and the callback receives nothing. Every constructor dependency is
 * optional, and each null one is skipped.
 */
package sk.evlenex.bazar.repository.searchHistory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sk.evlenex.bazar.App
import sk.evlenex.bazar.BaseObject
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData
import sk.evlenex.bazar.util.FBTracker
import sk.evlenex.isbase.model.AdPreview
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.general.Resource
import sk.evlenex.isbase.rest.request.RetrofitManager
import sk.evlenex.isbase.rest.request.UnwatchAdRequest
import sk.evlenex.isbase.rest.request.WatchAdRequest
import sk.evlenex.isbase.util.Logger

class AddToFavoriteRepository(
        private var addToFavoriteRepository: AddToFavoritesAdsInterface? = null,
        private var lastShownDetailHistoryRepository: LastShownDetailHistoryRepository? = null,
        private var homePageRepository: MainSearchAdsData? = null,
        private var advancedSearchAdsData: AdvancedSearchAdsData? = null,
        private var locationBasedSearchData: LocationBasedSearchData? = null
) : BaseObject() {

    /**
     * Taken from MyFavoriteAdsData.getInstance(); its itemList is what each success callback
     * reports as the current favourites.
     */
    val myFavoriteAdsData: MyFavoriteAdsData

    init {
        myFavoriteAdsData = MyFavoriteAdsData.getInstance()
    }

    /**
     * The request itself does not use paPosition, which may be null; it is only passed back
     * unchanged inside UpdateFavoriteData.
     */
    fun setHasObserverRequest(adId: Long, paPosition: Int?) {
        RetrofitManager(WatchAdRequest(adId)).execute(object : SimpleRequestListener<WatchAdRequest.Result>() {

            override fun onRequestSuccess(response: WatchAdRequest.Result) {
                // A request can succeed yet carry a non-zero code; only code 0 counts as watched,
                // and otherwise no cache is touched and no callback fires.
                if (response.code == 0) {
                    Logger.d(logTag, "SetHasObserver ad: $adId was successful")

                    // The cached previews are updated on the main thread before onResponse runs.
                    updateConnectedRepositories(adId, true)
                    addToFavoriteRepository?.onResponse(Resource.success(UpdateFavoriteData(adId, paPosition, true, myFavoriteAdsData.itemList)))

                    // This analytics event is logged only after a confirmed watch; the unwatch
                    // path has no counterpart.
                    FBTracker.logEventAddToWishList(App.getAppContext(), adId)
                } else {
                    Logger.d(logTag, "SetHasObserver ad: $adId failed")
                }
            }

            override fun onRequestFailure(error: Throwable, errorResult: WatchAdRequest.Result?) {
                super.onRequestFailure(error, errorResult)
                addToFavoriteRepository?.onResponse(Resource.error(error, null))
            }
        })
    }

    /**
     * Mirrors setHasObserverRequest, but the false flag makes updateConnectedRepositories also
     * drop the ad from the favourites data.
     */
    fun setUnwatchedAdRequest(adId: Long, paPosition: Int?) {
        RetrofitManager(
                UnwatchAdRequest(UnwatchAdRequest.Request(), adId))
                .execute(object : SimpleRequestListener<UnwatchAdRequest.Result>() {

                    override fun onRequestSuccess(response: UnwatchAdRequest.Result) {
                        if (response.code == 0) {
                            Logger.d(logTag, "Unwatched ad: $adId was successful")
                            updateConnectedRepositories(adId, false)
                            // The removal from MyFavoriteAdsData runs on the main thread before
                            // this itemList is read.
                            addToFavoriteRepository?.onResponse(Resource.success(UpdateFavoriteData(adId, paPosition, false, myFavoriteAdsData.itemList)))

                        } else {
                            Logger.d(logTag, "Unwatched ad: $adId failed")
                        }
                    }

                    override fun onRequestFailure(error: Throwable, errorResult: UnwatchAdRequest.Result?) {
                        super.onRequestFailure(error, errorResult)
                        addToFavoriteRepository?.onResponse(Resource.error(error, null))
                    }
                })
    }

    /**
     * First re-requests the last-shown history, then on the main dispatcher sets hasObserver on
     * the ad's preview in each search cache that holds it, looking ads up by their id as a string.
     * With Main.immediate the block runs at once when already on the main thread and is queued
     * otherwise.
     */
    fun updateConnectedRepositories(adId: Long, isWatched: Boolean) {
        lastShownDetailHistoryRepository?.refreshData()
        GlobalScope.launch(Dispatchers.Main.immediate) {
            (homePageRepository?.getItem(adId.toString()) as? AdPreview)?.hasObserver = isWatched
            (advancedSearchAdsData?.getItem(adId.toString()) as AdPreview?)?.hasObserver = isWatched
            (locationBasedSearchData?.getItem(adId.toString()) as? AdPreview)?.hasObserver = isWatched

            // Only removal is mirrored locally; a newly watched ad is not inserted into the
            // favourites data here.
            if (!isWatched) {
                MyFavoriteAdsData.getInstance().removeItemByUniqueId(adId.toString())
            }
        }
    }
}
