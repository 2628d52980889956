/*
 * Records each added subcategory with a count and its last-added time, and returns up to five
 * subcategories ordered by most recent addition; the count never affects that order.
 */
package sk.evlenex.bazar.data

class HpSubcategoryPriorityList() {
    private var list: HashMap<Long, CategoryStat>? = null

    fun addSubcategory(subcategory: Long) {
        if (list == null) {
            list = HashMap<Long, CategoryStat>()
        }
        (list?.getOrPut(subcategory) { CategoryStat(0, System.currentTimeMillis()) }
            ?: CategoryStat(0, System.currentTimeMillis())).let {
            // A first addition stores count 0, so this copy raises it to 1 and refreshes the time.
            val oldStat = it.copy(
                count = it.count.inc(),
                timestamp = System.currentTimeMillis()
            )
            list?.set(subcategory, oldStat)
        }
    }

    fun getList(): ArrayList<Long> {
        return ArrayList(list?.map { SortedObject(it.key, it.value.timestamp) }?.sortedByDescending { it.timestamp }?.take(5)?.map { it.categoryKey } ?: emptyList())
    }
}
