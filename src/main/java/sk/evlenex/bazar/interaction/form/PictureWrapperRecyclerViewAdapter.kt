/*
 * Shows a RecyclerView list of picture cards, each with a text, either a remote photo loaded by
 * Glide or a category placeholder icon, and a like icon. The ListAdapter diffs submitted lists
 * with PREVIEWS_COMPARATOR, and onBindViewHolder passes each item to the inner holder's
 * setItemList. setItemList turns AdPreview items into HistoryPictureInputData, draws the picture
 * and like state, and sends clicks to OnPictureWrapperClickListener. The holders are inner
 * classes, so they use the adapter's context and its single CategoryImageResourcesHolder.
 */
package sk.evlenex.bazar.interaction.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import sk.evlenex.bazar.R
import sk.evlenex.bazar.adapter.AbstractItemHolder
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder
import sk.evlenex.bazar.database.RealmUtils
import sk.evlenex.bazar.interaction.form.data.HistoryPictureInputData
import sk.evlenex.isbase.model.AdPreview
import sk.evlenex.isbase.model.LoadableItem

class PictureWrapperRecyclerViewAdapter(
    private val context: Context,
    private val listener: OnPictureWrapperClickListener
) :
    ListAdapter<LoadableItem, PictureWrapperRecyclerViewAdapter.WhispererHistoryPictureItemHolder>(
        PREVIEWS_COMPARATOR
    ) {

    /**
     * One instance serves every holder of this adapter and picks the placeholder icon for items
     * that have no image URL.
     */
    private val categoryImageResourcesHolder = CategoryImageResourcesHolder()

    override fun onBindViewHolder(holder: WhispererHistoryPictureItemHolder, position: Int) {
        // The bind-time position is passed on, but the click handlers read adapterPosition when
        // the click happens instead.
        holder.setItemList(getItem(position), position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PictureWrapperRecyclerViewAdapter.WhispererHistoryPictureItemHolder {
        // attachToRoot is false so the RecyclerView does the attaching; the cast is needed because
        // the holder looks up its child views on a ViewGroup.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_whisperer_history_picture_ad_sample, parent, false) as ViewGroup
        return WhispererHistoryPictureItemHolder(view, listener)
    }

    inner class WhispererHistoryPictureItemHolder(
        internal val viewGroup: ViewGroup,
        private val listenerLocal: OnPictureWrapperClickListener?
    ) :
        AbstractItemHolder<LoadableItem>(viewGroup) {


        /**
         * Views are recycled, so each branch resets the scale type, background, progress bar and
         * Glide state that the other branch may have left on the same view.
         */
        private fun setDataToPicture(data: HistoryPictureInputData?) {
            if (data == null)
                return

            // Selecting the TextView lets it scroll as a marquee if its layout sets marquee
            // ellipsizing.
            viewGroup.findViewById<TextView>(R.id.whisperer_in_ads_text).isSelected = true
            viewGroup.findViewById<TextView>(R.id.whisperer_in_ads_text).text = data.text

            // Clearing Glide stops any pending load from an earlier item on this recycled view, so
            // a late result cannot replace the placeholder.
            if (data.imageUrl == null) {
                Glide.clear(viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view))
                viewGroup.findViewById<ProgressBar>(R.id.item_image_progress).visibility =
                    View.GONE
                viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view).scaleType =
                    ImageView.ScaleType.FIT_CENTER
                viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.setting_header_grey
                        )
                    )

                // idCategory must be non-null when imageUrl is null, or the !! throws; the icon
                // comes from the parent category that RealmUtils returns.
                categoryImageResourcesHolder.setImageToImageView(
                    RealmUtils.getParentCategory(data.idCategory!!),
                    viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view)
                )

            } else {
                // Undoes the placeholder styling; the progress bar stays visible until one of the
                // listener callbacks below hides it.
                viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view).scaleType =
                    ImageView.ScaleType.CENTER_CROP
                viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view).background =
                    null
                viewGroup.findViewById<ProgressBar>(R.id.item_image_progress).visibility =
                    View.VISIBLE
                Glide.with(context.applicationContext)
                    .load(data.imageUrl)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        // Returning false leaves failure handling to Glide; this callback only
                        // hides the progress bar.
                        override fun onException(
                            e: Exception,
                            model: String,
                            target: Target<GlideDrawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            viewGroup.findViewById<ProgressBar>(R.id.item_image_progress).visibility =
                                View.GONE
                            return false
                        }

                        // Returning false lets Glide put the drawable into the target itself.
                        override fun onResourceReady(
                            resource: GlideDrawable,
                            model: String,
                            target: Target<GlideDrawable>,
                            isFromMemoryCache: Boolean,
                            isFirstResource: Boolean
                        ): Boolean {
                            viewGroup.findViewById<ProgressBar>(R.id.item_image_progress).visibility =
                                View.GONE
                            return false
                        }
                    })
                    .into(
                        viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view)
                    )
                viewGroup.findViewById<AppCompatImageView>(R.id.whisperer_history_picture_app_compat_image_view).visibility =
                    View.VISIBLE
            }
        }

        override fun getView(): View {
            return viewGroup
        }

        /**
         * Outline icon means hasObserver is false; setWatchedIconSuccess below shows the filled
         * icon for true.
         */
        internal fun setUnwatchedIconSuccess() {
            viewGroup.findViewById<AppCompatImageView>(R.id.ic_like_shape)
                .setImageResource(R.drawable.ic_like_outline)
        }

        internal fun setWatchedIconSuccess() {
            viewGroup.findViewById<AppCompatImageView>(R.id.ic_like_shape)
                .setImageResource(R.drawable.ic_like_filled)
        }

        /**
         * Items that are null or of any other class return early, so the row keeps whatever text,
         * image and click listeners it had from its last bind.
         */
        override fun setItemList(item: LoadableItem?, position: Int) {

            var data: HistoryPictureInputData? = null
            if (item is HistoryPictureInputData) {
                // If getPhotoUrl returns null for this preview, setDataToPicture takes the
                // category placeholder branch.
                data = item
            } else if (item is AdPreview) {
                // ad previews are converted to the picture data this holder displays
                data = HistoryPictureInputData(
                    item.id,
                    item.title,
                    HistoryDataWrapper.getPhotoUrl(item),
                    item.idCategory,
                    item.hasObserver
                )
            }
            if (data == null)
                return

            setDataToPicture(data)

            // Listeners are set again on every bind so they capture this item's data;
            // adapterPosition is NO_POSITION while the holder is being removed or not yet laid
            // out, and such clicks are dropped.
            viewGroup.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION)
                    listenerLocal?.onPictureWrapperClicked(data, adapterPosition)
            }
            viewGroup.findViewById<AppCompatImageView>(R.id.ic_like_shape)?.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION)
                    listenerLocal?.addToFavoriteClicked(data, adapterPosition)
            }

            // hasObserver must be non-null, or the !! throws after the picture has already been
            // drawn.
            if (data.hasObserver!!)
                setWatchedIconSuccess()
            else
                setUnwatchedIconSuccess()
        }

    }

    companion object {

        /**
         * areItemsTheSame matches rows by uniqueId, while areContentsTheSame compares only
         * identifier, so a row is rebound only when its identifier changes; a change in title or
         * hasObserver alone does not redraw it.
         */
        val PREVIEWS_COMPARATOR = object : DiffUtil.ItemCallback<LoadableItem>() {
            override fun areContentsTheSame(oldItem: LoadableItem, newItem: LoadableItem) = oldItem.identifier == newItem.identifier

            override fun areItemsTheSame(oldItem: LoadableItem, newItem: LoadableItem) = oldItem.uniqueId == newItem.uniqueId
        }

    }

    /**
     * Both callbacks receive the converted data and the holder's position at click time.
     */
    interface OnPictureWrapperClickListener {

        fun onPictureWrapperClicked(item: HistoryPictureInputData, position: Int)
        fun addToFavoriteClicked(item: HistoryPictureInputData, position: Int)
    }
}
