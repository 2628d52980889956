/*
 * Callback reporting a tapped list item's position and the item.
 */
package sk.evlenex.bazar.interaction.adsList.main

interface OnItemClickListener<ITEM> {
    fun onItemClick(itemPos: Int, item: ITEM)
}
