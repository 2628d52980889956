/*
 * Bundles the ads shown for one location into a single loadable list item, together with callbacks
 * for clicking an ad, showing all ads, changing the location and refreshing a position.
 */
package sk.evlenex.bazar.data

import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener
import sk.evlenex.isbase.model.LoadableItem

class LocationBasedAds : LoadableItem {

    var location: String? = null
    var ads: List<LoadableItem> = emptyList()
    /**
     * Must be assigned before being read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener: OnItemClickListener<LoadableItem>
    lateinit var onShowAllAdsListener: (Unit) -> Unit
    lateinit var onChangeLocationPressedListener: (Unit) -> Unit
    lateinit var refreshItemOnPosition: (Int) -> Unit


    override fun clone() = super.clone()

    override fun compareContentTo(item: LoadableItem?): Boolean {
        return this.getUniqueId() == item?.getUniqueId()
    }

    override fun compareIdTo(item: LoadableItem?): Boolean {
        return this.getIdentifier() == item?.getIdentifier()
    }

    /**
     * Identifier and unique id both come from the ads list hash, so location changes alone are
     * never detected.
     */
    override fun getIdentifier(): String {
        return ads.hashCode().toString()
    }

    override fun getUniqueId(): String {
        return ads.hashCode().toString()
    }


}
