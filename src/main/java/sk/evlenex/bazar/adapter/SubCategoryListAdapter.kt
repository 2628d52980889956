/*
 * Lists a category's children as rows, mixing LabelObject headers with selectable items. Each
 * item's class decides its view type, and the view type decides which layout and holder class are
 * created. Only ValueViewHolder rows pass clicks to the ClickCallback, with the item cast to T.
 */
package sk.evlenex.bazar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import sk.evlenex.bazar.R
import sk.evlenex.bazar.data.LabelObject
import sk.evlenex.bazar.data.NamedObject
import sk.evlenex.bazar.util.FormUtils

class SubCategoryListAdapter<T : NamedObject>(val onClick: ClickCallback<T>) :
    RecyclerView.Adapter<SubCategoryListAdapter.ItemViewHolder>() {

    companion object {
        const val TYPE_LABEL = 1
        const val TYPE_ITEM = 2
    }

    /**
     * Assigning a new list redraws every row; changing the current list in place sends no
     * notification.
     */
    var items: ArrayList<NamedObject> = arrayListOf<NamedObject>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any NamedObject that is not a LabelObject is treated as a selectable item.
        return when (items[position]) {
            is LabelObject -> TYPE_LABEL
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = items[position]
        holder.textView.text = FormUtils.fromHtml(model.getObjectName())
        if (holder is ValueViewHolder) {
            // Label rows never get a listener. Because labels and items use separate view types, a
            // label holder is never reused for an item row.
            holder.itemView.setOnClickListener {
                onClick.onClick(holder.itemView, model as T)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Any type other than TYPE_ITEM, TYPE_LABEL included, gets the label layout.
        return when (viewType) {
            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.sub_cat_category_item_layout,
                    parent, false
                )
                ValueViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.sub_cat_label_item_layout,
                    parent, false
                )
                LabelViewHolder(view)
            }
        }

    }

    interface ClickCallback<T : NamedObject> {
        fun onClick(view: View, item: T)
    }

    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both row layouts must contain a view with this id, because each holder type reads it
         * here.
         */
        val textView: TextView = view.findViewById(R.id.sub_cat_item_textview)
    }

    class LabelViewHolder(view: View) : ItemViewHolder(view)
    class ValueViewHolder(view: View) : ItemViewHolder(view)
}
