/*
 * Declares a store with a read-write detail history wrapper property.
 */
package sk.evlenex.bazar.util

import sk.evlenex.bazar.repository.searchHistory.HistoryListWrapper

interface LastShownDetailDB {
  var lastSearchedDetailHistory: HistoryListWrapper
}
