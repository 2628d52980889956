/*
 * Drives the ad detail screen: it loads one ad over REST, then the similar ads and the recently
 * shown ads, and exposes both lists as LiveData. AdDetailListener stores the loaded AdDetail and
 * tells the bound view. Later calls such as loadSimilarAds and the favourite requests on the
 * detail read that stored ad. Watched/unwatched toggles go through AddToFavoriteRepository, whose
 * single callback, built in onCreate, either updates the detail icons or patches matching items in
 * the two lists. Deleting runs in steps: preRemoveAd(ad) asks for a reason, preRemoveAd(ad,
 * reason) asks for a password when nobody is signed in, and removeAd sends the request.
 */
package sk.evlenex.bazar.viewModel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.realm.Realm

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import sk.evlenex.bazar.adapter.BaseFormRecyclerViewAdapter
import sk.evlenex.bazar.data.SharedData
import sk.evlenex.bazar.data.SimpleCallback
import sk.evlenex.bazar.data.itemsList.AdvancedSearchAdsData
import sk.evlenex.bazar.data.itemsList.LocationBasedSearchData
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData
import sk.evlenex.bazar.data.itemsList.SimilarAdsData
import sk.evlenex.bazar.database.RealmUtils
import sk.evlenex.bazar.database.models.CategoryModel
import sk.evlenex.bazar.repository.searchHistory.AddToFavoriteRepository
import sk.evlenex.bazar.repository.searchHistory.AddToFavoritesAdsInterface
import sk.evlenex.bazar.repository.searchHistory.LastShownDetailHistoryRepository
import sk.evlenex.bazar.repository.searchHistory.UpdateFavoriteData
import sk.evlenex.bazar.util.AppPreferences
import sk.evlenex.bazar.util.AppPrefs
import sk.evlenex.bazar.util.GATracker
import sk.evlenex.bazar.viewModel.view.AdDetailFragmentView
import sk.evlenex.isbase.core.SignedUser
import sk.evlenex.isbase.model.AdDetail
import sk.evlenex.isbase.model.AdPreview
import sk.evlenex.isbase.model.search.Search
import sk.evlenex.isbase.rest.ApiCodes
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.general.Resource
import sk.evlenex.isbase.rest.general.Status
import sk.evlenex.isbase.rest.request.AdDetailRequest
import sk.evlenex.isbase.rest.request.DeleteMyAdRequest
import sk.evlenex.isbase.rest.request.RetrofitManager
import sk.evlenex.isbase.util.Logger

class AdDetailFragmentViewModel() : AdBaseListViewModel<AdDetailFragmentView, AdPreview?>() {

    private val lastShownDetailHistoryRepository: LastShownDetailHistoryRepository
    /**
     * Hold the running delete and detail requests. Each new call replaces the previous manager.
     */
    private var removeRequest: RetrofitManager<DeleteMyAdRequest.Result>? = null
    private var request: RetrofitManager<AdDetailRequest.Result>? = null
    private var adDetail: AdDetail? = null
    /**
     * Last content scroll position, written only through setContentScrollY, so the screen can
     * restore it.
     */
    var contentScrollYy: Int = 0
        private set
    /**
     * Once set, this marks similar ads as already requested, so loadSimilarAds starts a load at
     * most once per ViewModel.
     */
    private var similarSearch: Search? = null
    private val similarAds: MutableLiveData<List<AdPreview?>> = MutableLiveData()
    private var similarAdsData: SimilarAdsData? = null
    /**
     * Cached from the view in onBindView. It keys the shared similar-ads data and appears in log
     * messages.
     */
    private var adId: Long = 0
    private val lastShownAds: MutableLiveData<List<AdPreview?>> = MutableLiveData()
    /**
     * Stored in adId when the view's getAdId() returns null.
     */
    val EMPTY_VALUE: Long = -1L
    private var addToFavoriteRepository: AddToFavoriteRepository? = null
    /**
     * Only toolbarOpacity is writable from outside; toolbarTitleOpacity changes only through
     * setToolbarTitleAlpha.
     */
    var toolbarOpacity: Float  = 0f
    var toolbarTitleOpacity: Float = 0f
        private set
    init {
        // Built here, before onCreate, because onCreate passes it to AddToFavoriteRepository and
        // attaches its listener.
        lastShownDetailHistoryRepository = LastShownDetailHistoryRepository(AppPrefs.getInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Bundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // postValue lets the history result arrive from any thread; observers get it on the main
        // thread.
        lastShownDetailHistoryRepository.listener = sk.evlenex.bazar.repository.lastShownDetailHistory.LastSearchedDetailListener { list ->
            lastShownAds.postValue(list)
        }
        addToFavoriteRepository = AddToFavoriteRepository(object: AddToFavoritesAdsInterface {
            override fun onResponse(res: Resource<UpdateFavoriteData>) {
                // Matching on the loaded ad's id picks the branch. For example, with the detail
                // showing ad 5, an update for id 5 switches the toolbar icon, while a successful
                // update for id 7 patches the lists.
                if (
                        adDetail?.id == res.data?.updatedId
                ) { // requested ad is ad detail
                    if (res.status == Status.SUCCESS) {
                        val updateFavoriteData: UpdateFavoriteData? = res.data
                        if (view != null && updateFavoriteData != null) {
                            if (updateFavoriteData.watched) {
                                view?.setWatchedIconSuccess()
                            } else {
                                view?.setUnwatchedIconSuccess()
                            }
                        } else {
                            Logger.i(logTag,
                                    DUE_LOGGER_MSG)
                        }
                    } else if (res.status == Status.ERROR) {
                        // Only the detail branch reports errors; a failed update for a list item
                        // is ignored.
                        view?.onSetObserverRequestFail()
                    }
                } else if (res.status == Status.SUCCESS) { //similar ads or last shown list item is updated
                    val updateFavoriteData: UpdateFavoriteData? = res.data
                    // List updates also need a non-null position, which the position-taking
                    // request methods supply.
                    if (view != null && updateFavoriteData != null && updateFavoriteData.position != null) {
                        if (updateFavoriteData.watched) {
                            updateLiveDataIfIdIncluded(similarAds, updateFavoriteData.updatedId, true)
                            updateLiveDataIfIdIncluded(lastShownAds, updateFavoriteData.updatedId, true)
                        } else {
                            updateLiveDataIfIdIncluded(similarAds, updateFavoriteData.updatedId, false)
                            updateLiveDataIfIdIncluded(lastShownAds, updateFavoriteData.updatedId, false)
                        }
                    } else {
                        Logger.i(logTag,
                                DUE_LOGGER_MSG)
                    }
                }
            }
        }, lastShownDetailHistoryRepository, MainSearchAdsData.getInstance(), AdvancedSearchAdsData.getInstance(), LocationBasedSearchData.getInstance())
    }

    /**
     * Builds a new list of deep copies, sets the observer flag on each copy whose id matches, and
     * posts the list only when some copy matched. The items in the current list are never changed
     * in place. A null current value maps to an empty list, so nothing is posted.
     */
    private fun updateLiveDataIfIdIncluded(
        liveDataToUpdate: MutableLiveData<List<AdPreview?>>,
        updatedId: Long,
        isObserved: Boolean)
    {
        GlobalScope.launch {
            var isIdFound = false
            val adsList = liveDataToUpdate.value?.map {
                adsListItem ->
                val clone: AdPreview = BaseFormRecyclerViewAdapter.deepClone(adsListItem) as AdPreview
                if (clone.id == updatedId) {
                    clone.setHasObserver(isObserved)
                    isIdFound = true
                }
                return@map clone
            } ?: emptyList()
            if (isIdFound) {
                liveDataToUpdate.postValue(adsList)
            }
        }
    }

    override fun onBindView(view: AdDetailFragmentView) {
        super.onBindView(view)
        // The id is read once here. loadAd still asks the view directly.
        if (this.view != null) {
            adId = this.view?.getAdId() ?: EMPTY_VALUE
        }
    }

    fun loadAd() {
        // Needs a bound view; the `!!` throws if loadAd is called before onBindView or after the
        // view is gone.
        Logger.i(logTag, "Request AdDetail sent. Ad ID is: " + view!!.getAdId())
        val requestClass = AdDetailRequest(view!!.getAdId())
        request = RetrofitManager(requestClass)
        request?.execute(AdDetailListener())
    }

    /**
     * Failures not handled by a listener go to the shared default handling in the base class.
     */
    override fun failure(code: Int, throwable: Throwable) {
        executeDefaultResponseToFailure(code, throwable)
    }

    fun getAdDetail(): AdDetail? {
        return adDetail
    }

    fun getLastShownAds(): LiveData<List<AdPreview?>> {
        return lastShownAds
    }

    /**
     * The parent id is read before realm.close() because a managed Realm object cannot be used
     * once its instance is closed. An unknown category gives null.
     */
    fun getParentCategory(categoryId: Long): Long? {
        val realm = Realm.getDefaultInstance()
        val categoryModel: CategoryModel? = realm.where(CategoryModel::class.java).equalTo("idCategory", categoryId).findFirst()
        val idParent = categoryModel?.idParent
        realm.close()
        return idParent
    }

    fun getSimilarAds(): LiveData<List<AdPreview?>> {
        return similarAds
    }

    fun loadLastShown() {
        // Asks for at most 10 history ads; the result comes back through the listener set in
        // onCreate.
        lastShownDetailHistoryRepository.loadHistoryAdvertisements(10)
    }

    fun loadSimilarAds(): Boolean {
        // The tracking event is sent on every call, even when no load starts.
        GATracker.trackEvent("detail-inzeratu", "pozretie-detailu", null,  null)

        // Loads only when no similar search exists yet and the stored ad is active. A null
        // adDetail counts as inactive, so the method returns false.
        if (similarSearch == null && adDetail?.isActive() ?: false) {
            Logger.d(logTag, "Going to load similar ads for ad with id: " + adDetail?.id)
            similarSearch = Search()
            similarSearch!!.setSimilarSearch(adDetail!!.similarSearch)
            // A limit of 11 gives room for the current ad if the search returns it; how it is
            // filtered lies outside this class.
            similarSearch?.setLimit(11)
            // The list holder is shared and found by tag, so it is re-keyed to this ad and emptied
            // before loading, so earlier results cannot show.
            similarAdsData = SharedData.findAdsByTag("similar_search") as SimilarAdsData
            similarAdsData?.setKey(adId.toString())
            similarAdsData?.setSearchModel(similarSearch)
            ///Reset all ads if it is not null
            similarAdsData?.removeAdsData()
            similarAdsData?.setSimpleCallbackListener(object : SimpleCallback<AdPreview> {
                override fun success(data: List<AdPreview>?) {
                    Logger.d(logTag, "Similar ads successfully loaded")
                    // Posts the holder's full item list rather than the `data` argument, so
                    // observers always receive the complete list.
                    similarAds.postValue(similarAdsData?.getItemList())
                }

                override fun failure(res: Int, errMsg: Throwable) {
                    Logger.e(Logger.LoggerException(logTag, "Failed to load similar ads"))
                    executeDefaultResponseToFailure(res, errMsg)
                }

                override fun refreshSuccess(data: List<AdPreview>) {
                    Logger.d(logTag, "Similar ads successfully refreshed")
                    similarAds.postValue(similarAdsData?.getItemList())
                }

                // An empty result posts nothing, so the LiveData keeps its previous value.
                override fun emptyResultData(emptyText: String, icon: String, buttonLabel: String) {}
            })
            similarAdsData?.loadItems()
            return true
        }
        return false
    }

    fun preRemoveAd(ad: AdPreview) {
        // First delete step: the view collects a reason and comes back through preRemoveAd(ad,
        // reasonId).
        view?.startDeleteReasonFragmentForResult(ad)
    }

    fun setContentScrollY(contentScrollY: Int) {
        this.contentScrollYy = contentScrollY
    }

    fun setHasObserverRequest() {
        // Needs a loaded ad (`!!`). The null position marks a request for the detail itself.
        addToFavoriteRepository?.setHasObserverRequest(adDetail!!.id, null)
    }

    fun setToolbarTitleAlpha(toolbarTitleOpacity: Float) {
        this.toolbarTitleOpacity = toolbarTitleOpacity
    }

    fun setUnwatchedAdRequest() {
        addToFavoriteRepository?.setUnwatchedAdRequest(adDetail!!.id, null)
    }

    fun preRemoveAd(ad: AdPreview, deleteReasonId: Int) {
        // Signed-in users delete without a password; others first enter the ad's password in a
        // separate fragment.
        if (SignedUser.isLoggedIn()) {
            removeAd(ad, deleteReasonId, null)
        } else {
            view?.startDeletePassFragmentForResult(ad, deleteReasonId)
        }
    }

    fun removeAd(ad: AdPreview, deleteReasonId: Int, deletePass: String?) {
        var request: DeleteMyAdRequest.Request

        // The request body follows sign-in state: reason only when signed in, otherwise password
        // plus reason.
        request = if (SignedUser.isLoggedIn()) {
            DeleteMyAdRequest.Request(deleteReasonId)
        } else {
            DeleteMyAdRequest.Request(deletePass, deleteReasonId)
        }

        removeRequest = RetrofitManager(DeleteMyAdRequest(request, ad.id))
        removeRequest?.execute(object : SimpleRequestListener<DeleteMyAdRequest.Result>() {
            override fun onRequestSuccess(result: DeleteMyAdRequest.Result) {
                Logger.d(logTag, "Unwatched ad: " + ad.id + " was successful")
                if (view != null) {
                    view!!.onDeleteSuccess(ad)
                    // Category and reason names are looked up locally, and only while a view is
                    // bound, for the delete tracking event.
                    val categoryName = RealmUtils.getCategoryText(ad.idCategory)
                    val reasonName = RealmUtils.getReasonName(deleteReasonId.toLong())
                    GATracker.trackEvent("zmazanie-inzeratu", categoryName, reasonName, null)
                } else {
                    Logger.i(logTag, DUE_LOGGER_MSG)
                }
                // Set after any successful delete, whether or not a view is still bound.
                AppPreferences.setFeedbackTriggerActionPerformed(true)
            }

            override fun onRequestFailure(throwable: Throwable, result: DeleteMyAdRequest.Result?) {
                // Default failure handling runs first; the view is then told, if it still exists.
                super.onRequestFailure(throwable, result)
                if (view != null) {
                    view!!.onDeleteFailed(throwable)
                }
            }
        })
    }

    /**
     * The position-taking variants serve list items; a non-null position lets their updates pass
     * the list branch of the callback.
     */
    fun setHasObserverRequest(id: Long, position: Int) {
        addToFavoriteRepository?.setHasObserverRequest(id, position)
    }

    fun setUnwatchedAdRequest(id: Long, position: Int) {
        addToFavoriteRepository?.setUnwatchedAdRequest(id, position)
    }

    /**
     * Only the first advertisement in the response is used. A null or empty list counts as a load
     * failure.
     */
    private inner class AdDetailListener : SimpleRequestListener<AdDetailRequest.Result>() {
        override fun onRequestSuccess(result: AdDetailRequest.Result) {
            Logger.i(logTag, "Advertisement ID: " + adId)
            if (result.data != null && result.data?.advertisements?.isNotEmpty() == true) {
                adDetail = result.data?.advertisements?.get(0)

                Logger.d(logTag, "Load ad ${adDetail?.id} success")
                if (view != null) {
                    view!!.onAdDataLoaded(getAdDetail())
                    view!!.onLoadDataSuccess()
                } else {
                    Logger.i(logTag, DUE_LOGGER_MSG)
                }
            } else {
                Logger.e(Logger.LoggerException(logTag, "response.getData() is null Ad id: " + adId))
                if (view != null) {
                    view!!.onLoadDataFailed()
                }
            }
        }

        /**
         * Normal result we handle on onSuccess. In this method we implemented custom logic only for
         * api code 610
         */
        override fun onRequestFailure(throwable: Throwable, result: AdDetailRequest.Result?) {
            // A failure carrying the empty-result code that still contains advertisements is
            // handled like success, using the first ad.
            if (result?.data != null && result.code == ApiCodes.STATUS_EMPTY_RESULT
                    && result.data?.advertisements?.isNotEmpty() == true) {
                adDetail = result.data?.advertisements?.get(0)
                if (view != null) {
                    view!!.onAdDataLoaded(getAdDetail())
                    view!!.onLoadDataSuccess()

                } else {
                    Logger.i(logTag, DUE_LOGGER_MSG)
                }
            } else {
                super.onRequestFailure(throwable, result)
                if (view != null) {
                    view!!.onLoadDataFailed()
                }
            }
        }
    }

    companion object {
        /**
         * Logged when a response arrives after the view has unbound.
         */
        private const val DUE_LOGGER_MSG: String = "Result data are downloaded, but fragment is not noticed about it because is already gone"
    }
}
