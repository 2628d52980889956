/*
 * Binds the views of SellerRatingRecyclerViewAdapter.ItemHolder by hand, the way ButterKnife does.
 * The constructor looks up each row view by id in source and assigns it to the matching holder
 * property, and unbind clears those properties again. The binding keeps its own reference to the
 * holder and unbind drops it first, so each binding can be unbound only once.
 */
package sk.evlenex.bazar.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import sk.evlenex.bazar.R

class `SellerRatingRecyclerViewAdapter$ItemHolder_ViewBinding`(target: SellerRatingRecyclerViewAdapter.ItemHolder, source: View) : Unbinder {
    private var target: SellerRatingRecyclerViewAdapter.ItemHolder? = null

    init {
        this.target = target
        // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
        // message, when no view has this id or the view is not of the requested type.
        target.ratingItemName = Utils.findRequiredViewAsType(source, R.id.seller_rating_list_item_title,
            "field 'ratingItemName'", TextView::class.java)
        target.ratingItemText = Utils.findRequiredViewAsType(source, R.id.seller_rating_list_item_text,
            "field 'ratingItemText'", TextView::class.java)
        target.ratingType = Utils.findRequiredViewAsType(source, R.id.seller_rating_list_item_rating_type,
            "field 'ratingType'", TextView::class.java)
        target.ratingDatetime = Utils.findRequiredViewAsType(source, R.id.seller_rating_list_item_datetime,
            "field 'ratingDatetime'", TextView::class.java)
        target.linearLayoutResponseWrapper = Utils.findRequiredViewAsType(source,
                R.id.linearlayout_sellerfragment_reaction_container,
            "field 'linearLayoutResponseWrapper'", ViewGroup::class.java)
        target.ratingItemNameResponse = Utils.findRequiredViewAsType(source, R.id.seller_rating_list_item_title_response,
            "field 'ratingItemNameResponse'", TextView::class.java)
        target.ratingTypeResponse = Utils.findRequiredViewAsType(source, R.id.seller_rating_list_item_text_response,
            "field 'ratingTypeResponse'", TextView::class.java)
        target.ratingDatetimeResponse = Utils.findRequiredViewAsType(source,
                R.id.seller_rating_list_item_datetime_response,
            "field 'ratingDatetimeResponse'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target
        // A second call finds target already null and throws, so no field is cleared twice.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        this.target = null

        clearField(target, "ratingItemName")
        clearField(target, "ratingItemText")
        clearField(target, "ratingType")
        clearField(target, "ratingDatetime")
        clearField(target, "linearLayoutResponseWrapper")
        clearField(target, "ratingItemNameResponse")
        clearField(target, "ratingTypeResponse")
        clearField(target, "ratingDatetimeResponse")
    }

    // lateinit setters reject null, so the bound views are cleared through their public backing fields
    private fun clearField(target: SellerRatingRecyclerViewAdapter.ItemHolder, fieldName: String) {
        // The field is looked up by the property's name, so renaming a property in ItemHolder
        // without changing the matching string here makes getField throw NoSuchFieldException.
        target.javaClass.getField(fieldName).set(target, null)
    }
}
