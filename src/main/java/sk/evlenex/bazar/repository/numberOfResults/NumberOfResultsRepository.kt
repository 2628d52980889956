/*
 * Asks the server how many ads match a search filter and publishes that number through the count
 * LiveData. The public loadData builds a counts request with a single AGENT_SEARCH element that
 * carries the filter. The nested listener then picks that element out of the response and posts
 * its count, or zero when the element is missing.
 */
package sk.evlenex.bazar.repository.numberOfResults

import androidx.lifecycle.MutableLiveData
import sk.evlenex.bazar.data.itemsList.SimpleRequestListenerInfScroll
import sk.evlenex.isbase.model.AdCounts
import sk.evlenex.isbase.model.search.SimpleSearch
import sk.evlenex.isbase.rest.SimpleRequestListener
import sk.evlenex.isbase.rest.request.AdCountsRequest
import sk.evlenex.isbase.rest.request.RetrofitManager

const val AGENT_SEARCH = "AGENT_SEARCH"

class NumberOfResultsRepository {

    val count = MutableLiveData<Int>()

    private fun loadData(search: SimpleSearch, numberOfResultsRepositoryListener: SimpleRequestListener<AdCountsRequest.Result>) {
        val request = AdCountsRequest.Request()
        request.counts.add(AdCounts.CountsElement(AGENT_SEARCH, search.filter))
        RetrofitManager(AdCountsRequest(request)).execute(numberOfResultsRepositoryListener)
    }

    fun loadData(search: SimpleSearch) {
        loadData(search, NumberOfResultsRepositoryListener(count))
    }

    class NumberOfResultsRepositoryListener(val value: MutableLiveData<Int>) : SimpleRequestListenerInfScroll<AdCountsRequest.Result>() {
        public override fun onRequestSuccess(response: AdCountsRequest.Result) {
            var count = 0
            try {
                // The response can hold several named counts, so first picks the one whose name
                // matches the key sent in the request, and throws NoSuchElementException if none
                // does.
                count = (response.data as AdCountsRequest.Result.Data).counts.first { it.name == AGENT_SEARCH }.count
            } catch (ex: NoSuchElementException) {
                // no AGENT_SEARCH count in the response, keep zero
            }
            value.value = count
        }
    }
}
