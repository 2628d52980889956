/*
 * Keeps one shared list of ads from a location search. Each request asks for six ads, adds the
 * user's stored priority list and uses the user's sort order. loadItems sends the shared search
 * model itself, while loadNextPage with a callback sends a new Search filled from that model and
 * hands the callback to the one shared result listener. On success the listener appends the items
 * to the shared list, dispatches that list, records the total count, logs a search event and
 * passes only the new page to an optional page listener.
 */
package sk.evlenex.bazar.data.itemsList

import sk.evlenex.bazar.App
import sk.evlenex.bazar.adapter.InfiniteScrollListener
import sk.evlenex.bazar.data.PageLoadedListener
import sk.evlenex.bazar.util.AppPrefs
import sk.evlenex.bazar.util.FBTracker
import sk.evlenex.isbase.model.LoadableItem
import sk.evlenex.isbase.model.search.Search
import sk.evlenex.isbase.model.search.SimpleSearch
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.request.RetrofitManager
import sk.evlenex.isbase.rest.request.SearchRequest
import sk.evlenex.isbase.util.Logger

class LocationBasedSearchData private constructor() : BaseLoadableItems<SearchRequest.Result, LoadableItem>() {

    /**
     * Grows across successful responses; getItemList returns this same instance, and clearDataSet
     * is the only place here that empties it.
     */
    private val adsPreview: ArrayList<LoadableItem>
    /**
     * Set to false once a response returns fewer than AD_LIMIT items; nothing in this class sets
     * it back to true.
     */
    private var hasMoreAds: Boolean = true
    private val search: Search
    private val requestResultListener: OnAdsPageLoadedListener
    private var onPageLoadedListener: PageLoadedListener<LoadableItem>? = null

    override fun getItemList(): ArrayList<LoadableItem>
        = adsPreview

    private var totalItemCount: Int = 0
    override fun getTotalItemCount() = totalItemCount

    /**
     * Derived from the model's page number, e.g. page 3 gives 2 loaded pages.
     */
    override fun getCountOfLoadedPages(): Int
        = search.page - 1

    override fun getPageLimit(): Int
        = AD_LIMIT

    override fun getSearchModel(): Search
        = this.search

    override fun getDataSetSize(): Int
        = adsPreview.size

    override fun hasMoreItems(): Boolean {
        return false
    }

    /**
     * The search model must exist before setDefaultLimitToSearchModel is applied to it.
     */
    init {
        this.adsPreview = ArrayList()
        search = Search()
        setDefaultLimitToSearchModel()
        requestResultListener = OnAdsPageLoadedListener()
    }

    fun setOnPageLoadedListener(onPageLoadedListener: PageLoadedListener<LoadableItem>?) {
        this.onPageLoadedListener = onPageLoadedListener
    }

    override fun setSearchModel(search: SimpleSearch) {
        // The existing model receives the values through setSearch instead of being replaced, so
        // loadItems and the listener keep working on the same Search object.
        this.search.setSearch(search)
    }

    override fun clearDataSet() {
        this.adsPreview.clear()
    }

    protected override fun loadData(search: SimpleSearch, callback: SimpleRequestListener<SearchRequest.Result>) {
        Logger.d(logTag, "Search request invoked from Location Search Data")
        // The cast below requires a Search instance at runtime; both callers here pass one.
        search.addPriorityArray(AppPrefs.getInstance().personalHpPriorityArray.getList())
        val request = SearchRequest(search as Search, AppPrefs.getInstance().searchOrderSorting.toLong())
        RetrofitManager(request).execute(callback)
    }

    override fun loadItems() {
        setDefaultLimitToSearchModel()
        loadData(search, requestResultListener)
    }

    override fun loadNextPage() {}

    override fun loadNextPage(callback: InfiniteScrollListener.OnLoadMoreCallback?) {
        var search: SimpleSearch
        // With a null callback no request is sent at all.
        if (callback != null) {
            search = Search()
            search.setSearch(this.search)
            // The callback goes to the single shared listener, so a later call replaces an earlier
            // one until removeLoadMoreCallback is used.
            requestResultListener.setInfScrollCallback(callback)
            loadData(search, requestResultListener)
        }
    }

    override fun removeLoadMoreCallback() {
        requestResultListener.removeInfScrollCallback()
    }

    private inner class OnAdsPageLoadedListener : SimpleRequestListenerInfScroll<SearchRequest.Result>() {

        /**
         * The response code is used when a result body exists; otherwise -1 is dispatched.
         */
        override fun onRequestFailure(error: Throwable, data: SearchRequest.Result?) {
            super.onRequestFailure(error, data)
            if (data != null) {
                this@LocationBasedSearchData.dispatchFailure(data.code, error)
            } else {
                this@LocationBasedSearchData.dispatchFailure(-1, error)
            }
        }

        /**
         * A null response is ignored: no success, failure or scroll callback is fired.
         */
        override fun onRequestSuccess(response: SearchRequest.Result?) {
            if (response != null) {
                if (response.data != null) {
                    super.onRequestSuccess(response)
                    search.page = 0
                    // E.g. four items against a limit of six marks the source as having no more
                    // ads.
                    if (response.items.size < AD_LIMIT) {
                        hasMoreAds = false
                    }
                    // Holds only this response's items, while itemList accumulates;
                    // dispatchSuccess gets the whole list and the page listener only this page.
                    val list = ArrayList<LoadableItem>()
                    for (item in response.items) {
                        if (this@LocationBasedSearchData.itemList != null) {
                            this@LocationBasedSearchData.itemList.add(item)
                        }
                        list.add(item)
                    }
                    // Logged whenever the count is not a multiple of the page limit, e.g. 4 % 6 =
                    // 4; an empty response gives 0 and is not logged.
                    if (response.items.size % pageLimit != 0) {
                        Logger.d(logTag, "Ads count for page: " + (response.data.page - 1) + " is: " + response.items.size)
                    }
                    Logger.d(logTag, "Load ads success")
                    this@LocationBasedSearchData.dispatchSuccess(this@LocationBasedSearchData.itemList)
                    // Assigned after dispatchSuccess, so a listener reading getTotalItemCount
                    // during that dispatch, if it runs at once, sees the previous count.
                    this@LocationBasedSearchData.totalItemCount = response.data.count
                    FBTracker.logEventSearch(App.getAppContext(), searchModel.paramKeyword, if (totalItemCount > 0) true else false)
                    if (onPageLoadedListener != null) {
                        onPageLoadedListener!!.onPageLoaded(list)
                    }
                } else {
                    // A response without data only fails the scroll callback and logs;
                    // dispatchFailure is not called on this path.
                    if (infScrollCallback != null) {
                        infScrollCallback!!.onLoadMoreFailed()
                    }
                    Logger.i(logTag, search.toString())
                    Logger.i(logTag, if (response.items == null) "Items null" else "Items not null")
                    Logger.e(Logger.LoggerException(logTag, "response.getData() is null"))
                }
            }
        }
    }

    companion object {

        private const val AD_LIMIT = 6
        private var instance: LocationBasedSearchData? = null

        /**
         * Created on first call and reused afterwards, so every caller shares one list, model and
         * listener.
         */
        fun getInstance(): LocationBasedSearchData {
            if (instance == null) {
                instance = LocationBasedSearchData()
            }
            return instance!!
        }
    }
}
