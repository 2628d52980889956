/*
 * Keeps a capped, most-recent-first list of viewed ad ids in LastShownDetailDB and loads the
 * matching ads from the server. saveHistoryRecord parses the id, moves it or inserts it at the
 * front, and trims the list to LOAD_HISTORY_LIMIT before writing a new wrapper back.
 * loadHistoryAdvertisements takes the first limit ids and joins them into one keyword query. Its
 * inner listener reorders the returned ads into history order before passing them to the listener
 * and the LiveData. refreshData repeats the last load with the same limit.
 */
package sk.evlenex.bazar.repository.searchHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.LinkedList
import sk.evlenex.bazar.BaseObject
import sk.evlenex.bazar.adapter.InfiniteScrollListener
import sk.evlenex.bazar.data.itemsList.SimpleRequestListenerInfScroll
import sk.evlenex.bazar.repository.lastShownDetailHistory.LastSearchedDetailListener
import sk.evlenex.bazar.util.LastShownDetailDB
import sk.evlenex.isbase.model.AdPreview
import sk.evlenex.isbase.model.AdsResponse
import sk.evlenex.isbase.model.search.Search
import sk.evlenex.isbase.rest.request.RetrofitManager
import sk.evlenex.isbase.rest.request.SearchRequest
import sk.evlenex.isbase.util.Logger

open class LastShownDetailHistoryRepository(
        private var lastShownDetailDB: LastShownDetailDB
) : BaseObject() {

    companion object {
        private const val ADVANCED_SEARCH_DEFAULT_ORDER: Long = 23
        const val LOAD_HISTORY_LIMIT = 10
    }

    /**
     * Remembered so that refreshData, which AddToFavoriteRepository calls after a favourite
     * change, repeats the same request size.
     */
    var lastCalledLimit = LOAD_HISTORY_LIMIT
    var listener: LastSearchedDetailListener? = null

    private val lastShownMutableData = MutableLiveData<ArrayList<AdPreview>>()
    val lastShownData: LiveData<ArrayList<AdPreview>> = lastShownMutableData

    private fun getSearchHistoryData(): HistoryListWrapper {
        return lastShownDetailDB.lastSearchedDetailHistory
    }

    /**
     * Example: records 5, 9, 2 give "5 or 9 or 2", and an empty list gives an empty string; the
     * flag only keeps the separator off the first id.
     */
    private fun getSearchString(list: LinkedList<LastSearchDetailHistoryRecord>): String {
        val sb = StringBuilder()
        var withoutOr = true
        for (record in list) {
            if (!withoutOr) {
                sb.append(" or ").append(record.adDetailId)
            } else {
                sb.append(record.adDetailId)
                withoutOr = false
            }
        }
        return sb.toString()
    }

    /**
     * The output follows history order rather than the order of list, so history 9, 5 with results
     * [5, 9] gives [9, 5]; ads whose id is not in the history are dropped.
     */
    private fun getSortedAccordingToHistory(list: ArrayList<AdPreview>, listOfRecords: LinkedList<LastSearchDetailHistoryRecord>): ArrayList<AdPreview> {
        val prepateredList = ArrayList<AdPreview>()
        for (record in listOfRecords) {
            for (adPreview in list) {
                if (record.adDetailId == adPreview.id) {
                    prepateredList.add(adPreview)
                }
            }
        }
        return prepateredList
    }

    /**
     * Returns a fresh copy with a matching record of the same ad removed; a null list yields an
     * empty one.
     */
    private fun removeHistoryRecordIfExists(record: LastSearchDetailHistoryRecord, list: LinkedList<LastSearchDetailHistoryRecord>?): LinkedList<LastSearchDetailHistoryRecord> {
        val workList = list ?: LinkedList()

        val recordForRemoval = workList.find { it.adDetailId == record.adDetailId }
        if (recordForRemoval != null) {
            workList.remove(recordForRemoval)
        }
        return LinkedList(workList)
    }

    /**
     * Entry point for string ids; a non-numeric id is logged and nothing is saved.
     */
    fun saveHistoryRecord(advertisementID: String) {
        try {
            val id = java.lang.Long.parseLong(advertisementID)

            saveHistoryRecord(id)
        } catch (exception: NumberFormatException) {
            Logger.i(logTag, "string id could not be parsed to long")
        }

    }

    private fun saveHistoryRecord(advertisementID: Long) {
        val history = getSearchHistoryData()
        val list = history.savedList
        val recordToSave = LastSearchDetailHistoryRecord(advertisementID)
        val modifiedList = removeHistoryRecordIfExists(recordToSave, list)
        // Example: history [3, 7, 5] saving 7 becomes [7, 3, 5], while a new id pushes the oldest
        // one off once the size exceeds 10.
        modifiedList.addFirst(recordToSave)

        while (modifiedList.size > LOAD_HISTORY_LIMIT) {
            modifiedList.removeLast()
        }

        // Assigning a new wrapper goes through the setter of lastSearchedDetailHistory instead of
        // only mutating the list it returned.
        lastShownDetailDB.lastSearchedDetailHistory = HistoryListWrapper(modifiedList)
    }

    fun loadHistoryAdvertisements(limit: Int) {
        lastCalledLimit = limit

        Logger.d(logTag, "Search request invoked from AdvancedSearchAdsData")

        val search = Search()
        // An empty history still sends a request, with an empty keyword.
        val historyData = getSearchHistoryData(limit)
        search.setParamKeyword(getSearchString(historyData))

        RetrofitManager(SearchRequest(search, ADVANCED_SEARCH_DEFAULT_ORDER)).execute(OnAdsPageLoadedListener(historyData))
    }

    fun refreshData() {
        loadHistoryAdvertisements(lastCalledLimit)
    }

    /**
     * Holds the exact records that built the query, so the ordering uses the same snapshot even if
     * the history changes before the response arrives.
     */
    private inner class OnAdsPageLoadedListener(private val searchHistoryData: LinkedList<LastSearchDetailHistoryRecord>) : SimpleRequestListenerInfScroll<SearchRequest.Result>() {

        override fun onRequestSuccess(response: SearchRequest.Result) {
            // Null data counts as a failed page: the infinite-scroll callback is told and an error
            // is logged, while the listener and the LiveData are left unchanged.
            if (response.data != null) {
                val list = (response.data as AdsResponse.Data).advertisements
                if (listener != null) {
                    if (list != null) {
                        val prepareredList = getSortedAccordingToHistory(list, searchHistoryData)
                        listener?.onHistoryLoaded(prepareredList)
                        lastShownMutableData.value = prepareredList
                    } else {
                        // A null advertisement list is reported as an empty history, not as an
                        // error.
                        listener?.onHistoryLoaded(ArrayList())
                        lastShownMutableData.value = ArrayList()
                    }
                }
            } else {
                infScrollCallback?.onLoadMoreFailed()
                Logger.e(Logger.LoggerException(logTag, "response.getData() is null"))
            }
        }
    }

    /**
     * An amount of zero or less gives an empty list, and more than is stored returns the stored
     * savedList object itself. Otherwise the first amount records are copied into a new list, so
     * 10 stored with amount 3 gives the three most recent.
     */
    fun getSearchHistoryData(amount: Int): LinkedList<LastSearchDetailHistoryRecord> {

        val historyData = getSearchHistoryData()

        return when {
            amount <= 0 -> {
                LinkedList<LastSearchDetailHistoryRecord>()
            }
            amount > historyData.savedList.size -> {
                historyData.savedList
            }
            else -> {
                val list = LinkedList<LastSearchDetailHistoryRecord>()
                (0 until amount).mapTo(list) { historyData.savedList[it] }
            }
        }
    }
}
