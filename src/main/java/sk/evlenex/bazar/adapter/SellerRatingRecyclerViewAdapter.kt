/*
 * Shows a seller's ratings as a list, with one row for each RatingsResponse.Rating.
 * onCreateViewHolder inflates a single row layout and wraps it in an ItemHolder, whose views
 * ButterKnife binds when the holder is built. setItemList then fills those views from one rating.
 * The rating's type picks a label and a color, and getDateCurrentTimeZone turns its timestamp in
 * seconds into a local day.month.year string. Only the first entry of its responses list, if there
 * is one, is shown in a reaction block, which is hidden otherwise.
 */
package sk.evlenex.bazar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.collections.firstOrNull

import sk.evlenex.bazar.R
import sk.evlenex.bazar.util.BazarUtil
import sk.evlenex.bazar.util.FormUtils
import sk.evlenex.isbase.model.RatingsResponse
import sk.evlenex.isbase.util.Logger

class SellerRatingRecyclerViewAdapter(private val context: Context) : AbstractRecyclerViewAdapter<SellerRatingRecyclerViewAdapter.ItemHolder, RatingsResponse.Rating>() {



    override fun getSwipeLayoutResourceId(position: Int): Int {
        return 0
    }

    /**
     * Every row uses the same view type, so onCreateViewHolder ignores viewType and always
     * inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellerRatingRecyclerViewAdapter.ItemHolder {
        // The row is inflated without attaching it, because RecyclerView attaches rows itself. The
        // cast means the layout's root must be a LinearLayout, or this throws ClassCastException.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.seller_ratings_layout_linear, parent, false) as LinearLayout
        // The holder gets the adapter's context rather than the parent's, and it uses that context
        // to load strings and colors.
        return ItemHolder(context,v)
    }

    /**
     * Because the class is inner, each holder keeps a reference to its adapter.
     */
    inner class ItemHolder(
            private val context: Context,
            private val cardView: LinearLayout
    ) : AbstractItemHolder<RatingsResponse.Rating>(cardView) {

        @BindView(R.id.seller_rating_list_item_title)
        lateinit var ratingItemName: TextView

        @BindView(R.id.seller_rating_list_item_text)
        lateinit var ratingItemText: TextView

        @BindView(R.id.seller_rating_list_item_rating_type)
        lateinit var ratingType: TextView

        @BindView(R.id.seller_rating_list_item_datetime)
        lateinit var ratingDatetime: TextView

        @BindView(R.id.linearlayout_sellerfragment_reaction_container)
        lateinit var linearLayoutResponseWrapper: ViewGroup

        @BindView(R.id.seller_rating_list_item_title_response)
        lateinit var ratingItemNameResponse: TextView

        @BindView(R.id.seller_rating_list_item_text_response)
        lateinit var ratingTypeResponse: TextView

        @BindView(R.id.seller_rating_list_item_datetime_response)
        lateinit var ratingDatetimeResponse: TextView

        /**
         * This fills the lateinit views below; reading any of them before it runs throws
         * UninitializedPropertyAccessException.
         */
        init {
            ButterKnife.bind(this, cardView)
        }

        override fun getView(): View {
            return cardView
        }

        override fun setItemList(ad: RatingsResponse.Rating, position: Int) {
            ratingItemName.text = FormUtils.fromHtml(ad.username)
            ratingItemText.text = FormUtils.fromHtml(ad.message)

            // A type other than 1, 2 or 3 leaves ratingType's text and color as the holder's
            // previous binding set them.
            when (ad.type) {
                1 -> {
                    ratingType.text = context.resources.getString(R.string.seller_rating_negative)
                    ratingType.setTextColor(BazarUtil.getColor(context,R.color.seller_ratings_negative_text_color))
                }
                2 -> {
                    ratingType.text = context.resources.getString(R.string.seller_rating_neutral)
                    ratingType.setTextColor(BazarUtil.getColor(context,R.color.seller_ratings_neutral_text_color))
                }
                3 -> {
                    ratingType.text = context.resources.getString(R.string.seller_rating_positive)
                    ratingType.setTextColor(BazarUtil.getColor(context,R.color.seller_ratings_positive_text_color))
                }
            }
            ratingDatetime.text = FormUtils.fromHtml(getDateCurrentTimeZone(ad.timestamp))

            // A null responses value, or a null result from firstOrNull, hides the reaction block.
            val adResponse = ad.responses?.let { it.firstOrNull() }
            if (adResponse != null) {
                linearLayoutResponseWrapper.visibility = View.VISIBLE
                // The response's name and message are set as plain text, while the rating's own
                // fields go through FormUtils.fromHtml.
                ratingItemNameResponse.text = adResponse.username
                ratingTypeResponse.text = adResponse.message
                ratingDatetimeResponse.text = FormUtils.fromHtml(getDateCurrentTimeZone(adResponse.timestamp))
            } else {
                linearLayoutResponseWrapper.visibility = View.GONE
            }
        }

        /**
         * Treats timestamp as seconds since the epoch. For example, 1500 becomes 1,500,000 ms;
         * with a default zone offset of one hour, 3,600,000 ms is added, giving 5,100,000 ms
         * before formatting. Any exception is logged, and an empty string is returned.
         */
        private fun getDateCurrentTimeZone(timestamp: Long): String {
            try {
                val calendar = Calendar.getInstance()
                val tz = TimeZone.getDefault()
                calendar.timeInMillis = timestamp * 1000
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.timeInMillis))
                val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                // The offset is already in the calendar time, so the date is formatted in UTC.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val currentTimeZone = calendar.time as Date
                return sdf.format(currentTimeZone)
            } catch (e: Exception) {
                Logger.e(Logger.LoggerException(ItemHolder::class.java.simpleName, e.message))
            }
            return ""
        }
    }
}
