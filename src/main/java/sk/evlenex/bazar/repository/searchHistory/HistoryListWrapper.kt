package sk.evlenex.bazar.repository.searchHistory

import java.util.LinkedList

/**
 * History list wrapper for persistent storage.
 */
open class HistoryListWrapper(val savedList: LinkedList<LastSearchDetailHistoryRecord>)
