/*
 * Holds a counter and a millisecond timestamp for one subcategory.
 */
package sk.evlenex.bazar.data

data class CategoryStat(val count: Int, val timestamp: Long)
