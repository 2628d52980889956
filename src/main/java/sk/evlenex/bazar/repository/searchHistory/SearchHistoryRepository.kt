/*
 * Keeps a most-recent-first list of up to ten keyword and category search records, read from and
 * written back through lastSearchHistory.searchHistory. saveHistoryRecord loads the current list,
 * drops any record with the same keyword and category, puts the new one at the front, trims to ten
 * and assigns a new SearchHistoryListWrapper. getSearchHistoryData(limit) returns a prefix of the
 * loaded list. Any exception while reading yields an empty list, so a failed read followed by a
 * save stores just the new record.
 */
package sk.evlenex.bazar.repository.searchHistory

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import java.util.LinkedList

import sk.evlenex.bazar.BaseObject
import sk.evlenex.bazar.util.HistoryLastShownDetailDB
import sk.evlenex.bazar.util.SearchHistoryListWrapper

class SearchHistoryRepository(private var lastSearchHistory: HistoryLastShownDetailDB) : BaseObject() {


    /**
     * The JsonSyntaxException and JsonParseException branches return the same as the general
     * Exception branch, so any read failure gives an empty list.
     */
    private fun getSearchHistoryData(): LinkedList<HistoryRecord> {
        return try {
            this.lastSearchHistory.searchHistory.getSavedList()
        } catch (e: JsonSyntaxException) {
            LinkedList()
        } catch (e: JsonParseException) {
            LinkedList()
        } catch (e: Exception) {
            LinkedList()
        }
    }


    private fun removeHistoryRecordIfExists(record: HistoryRecord,  list: LinkedList<HistoryRecord>?): LinkedList<HistoryRecord> {

        if (list == null) {
            return LinkedList<HistoryRecord>()
        }

        // A record matches only when both categoryId and keyword are equal, and only the first
        // match is removed.
        val itemToDelete = list.find { it.categoryId == record.categoryId && it.keyword == record.keyword}
        itemToDelete?.let { list.remove(it) }


        // The result is a new LinkedList built from the list after removal.
        return LinkedList(list)
    }


    fun saveHistoryRecord(wordSelected: String, categoryId: Long) {

        var list = getSearchHistoryData()

        // An empty keyword saves nothing and leaves the stored history as it was.
        if (wordSelected.isNotEmpty())  {
            val record = HistoryRecord(wordSelected, categoryId)

            list = removeHistoryRecordIfExists(record, list)

            list.addFirst(record)
            // With ten stored records and a new distinct one the list reaches eleven and the
            // oldest is dropped; if the record was already present, removal leaves nine, the add
            // makes ten and nothing is trimmed.
            while (list.size > 10) {
                list.removeLast()
            }
            this.lastSearchHistory.searchHistory = SearchHistoryListWrapper(list)
        }
    }


    /**
     * For a stored list of seven, limit 3 gives the first three, limit 0 or below gives an empty
     * list, and limit 12 returns all seven unchanged.
     */
    fun getSearchHistoryData(limit: Int): LinkedList<HistoryRecord> {
        var list = getSearchHistoryData()
        if (limit <= 0) {
            list = LinkedList()
        } else if (limit <= list.size) {
            list = (0 until limit).map { list[it] }.toCollection(LinkedList<HistoryRecord>())
        }
        return list
    }

}
