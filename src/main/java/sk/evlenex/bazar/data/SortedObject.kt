/*
 * Pairs a subcategory key with its timestamp for ordering by recency.
 */
package sk.evlenex.bazar.data

data class SortedObject(val categoryKey: Long, val timestamp: Long)
