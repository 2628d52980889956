/*
 * Wraps a possibly null record list and returns a new empty list when null, so edits to that list
 * are not kept.
 */
package sk.evlenex.bazar.util

import java.util.LinkedList

import sk.evlenex.bazar.repository.searchHistory.HistoryRecord

class SearchHistoryListWrapper(private val savedList: LinkedList<HistoryRecord>?) {
  fun getSavedList(): LinkedList<HistoryRecord> {
    return savedList ?: LinkedList()
  }
}
