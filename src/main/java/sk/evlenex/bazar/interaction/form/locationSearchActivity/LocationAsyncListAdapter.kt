/*
 * Shows location search results as header rows and location value rows. Lists come in through
 * submitData and go to a private AsyncListDiffer, which diffs them off the main thread. Item
 * count, view type and binding all read that differ's current list. The view type is chosen from
 * the item's class, and onCreateViewHolder maps it to a layout and holder; only record holders get
 * the click listener.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import sk.evlenex.bazar.R
import sk.evlenex.bazar.adapter.AbstractItemHolder
import sk.evlenex.bazar.data.ParameterValueData
import sk.evlenex.bazar.interaction.form.data.AdvancedSearchHeaderInputData
import sk.evlenex.isbase.model.LoadableItem
import sk.evlenex.isbase.util.Logger

class LocationAsyncListAdapter(private val listener: OnLocationClickedInteractionListener ): ListAdapter<LoadableItem, AbstractItemHolder<LoadableItem>>(
    DIFF_CALLBACK) {

    /**
     * All reads use this differ, not the one inside ListAdapter, so data must be given through
     * submitData; a list passed to ListAdapter.submitList would not change getItemCount or
     * binding.
     */
    private val mDiffer: AsyncListDiffer<LoadableItem> = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun getItemCount(): Int = mDiffer.currentList.size

    /**
     * Only these two item classes are allowed; any other is logged and then makes the layout pass
     * throw.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mDiffer.currentList[position]

        return if (item is AdvancedSearchHeaderInputData) {
            LOCATION_HEADER_VIEW_HOLDER
        } else if (item is ParameterValueData) {
            LOCATION_RECORD_VIEW_HOLDER
        } else {
            Logger.e(LocationAsyncListAdapter::class.java.simpleName, "Item could not be casted", ClassCastException())
            throw RuntimeException("there is not registered layout for this ViewType")
        }
    }

    fun submitData(list: List<LoadableItem>) {
        // AsyncListDiffer skips a list that is the same instance it already holds; copying makes
        // each call a new list, so a caller that changes and resubmits its own list still gets a
        // diff.
        mDiffer.submitList(list.toMutableList())
    }

    override fun onBindViewHolder(holder: AbstractItemHolder<LoadableItem>, position: Int) {
        holder.setItemList(mDiffer.currentList[position], position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractItemHolder<LoadableItem> {
        return when (viewType) {
            // Header rows are display-only and get no listener.
            LOCATION_HEADER_VIEW_HOLDER -> LocationHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_location_header, parent, false) as ViewGroup)

            LOCATION_RECORD_VIEW_HOLDER -> LocationRecordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_location, parent, false) as ViewGroup, listener)

            else -> throw RuntimeException("No suitable layout available")
        }
    }

    companion object {

        /**
         * Same rule as the picture adapter: rows match by uniqueId and are rebound only when
         * identifier differs.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LoadableItem>() {
            override fun areContentsTheSame(oldUser: LoadableItem, newUser: LoadableItem) = oldUser.identifier == newUser.identifier

            override fun areItemsTheSame(oldUser: LoadableItem, newUser: LoadableItem) = oldUser.uniqueId == newUser.uniqueId
        }

        /**
         * These values only tell the two row types apart; onCreateViewHolder throws for any other
         * value.
         */
        const val LOCATION_HEADER_VIEW_HOLDER = 1
        const val LOCATION_RECORD_VIEW_HOLDER = 2
    }
}
