/*
 * Declares a store with a read-write search history wrapper property.
 */
package sk.evlenex.bazar.util

interface HistoryLastShownDetailDB {
  var searchHistory: SearchHistoryListWrapper
}
