/*
 * Looks up every view that an item holder of the my-ads list needs from its inflated row, stores
 * each in the holder's fields, and clears those fields again on unbind. The constructor resolves
 * each view by resource id through ButterKnife's Utils helpers, which throw an exception naming
 * the field when a required view is absent. The only state is the target reference: it is set on
 * construction and nulled by the first unbind, and a second unbind throws.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import sk.evlenex.bazar.R;

public class MyAdsRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in; null once unbind has run, which is how a repeated unbind
     * is detected.
     */
    private MyAdsRecyclerViewAdapter.ItemHolder target;

    /**
     * Every lookup runs against source, so the row layout must contain all of these ids or
     * construction fails on the first missing one.
     */
    public MyAdsRecyclerViewAdapter$ItemHolder_ViewBinding(MyAdsRecyclerViewAdapter.ItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
        // text is only used in the error message when the view is missing or of another type.
        target.mainItemStatusWrapperRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main_item_status_wrapper_relative_layout, "field 'mainItemStatusWrapperRelativeLayout'", RelativeLayout.class);
        target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
        target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
        target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
        target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
        target.adLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'adLocation'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
        // Fields declared as plain View need no cast, so the untyped lookup is used for them.
        target.activationState = Utils.findRequiredView(source, R.id.my_ads_activity_status, "field 'activationState'");
        target.imageShadow = Utils.findRequiredView(source, R.id.item_image_shadow, "field 'imageShadow'");
        target.selectedBackgroundLayer = Utils.findRequiredView(source, R.id.my_ads_selected_background_layer, "field 'selectedBackgroundLayer'");
        target.selectedItemMenuIcon = Utils.findRequiredViewAsType(source, R.id.my_ads_layout_menu_selected, "field 'selectedItemMenuIcon'", ImageView.class);
        target.itemMenuIcon = Utils.findRequiredViewAsType(source, R.id.my_ads_layout_menu, "field 'itemMenuIcon'", ImageView.class);
        target.activateContainer = Utils.findRequiredViewAsType(source, R.id.my_ads_item_menu_activate_container, "field 'activateContainer'", RelativeLayout.class);
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.my_ads_item_menu_top_container, "field 'topContainer'", RelativeLayout.class);
        target.removeContainer = Utils.findRequiredViewAsType(source, R.id.my_ads_item_menu_remove_container, "field 'removeContainer'", RelativeLayout.class);
        target.editContainer = Utils.findRequiredViewAsType(source, R.id.my_ads_item_menu_edit_container, "field 'editContainer'", RelativeLayout.class);
        target.activationImage = Utils.findRequiredViewAsType(source, R.id.my_ads_item_menu_activate_image, "field 'activationImage'", ImageView.class);
        target.activationText = Utils.findRequiredViewAsType(source, R.id.my_ads_item_menu_activate_text, "field 'activationText'", TextView.class);
        target.priceLabelContainer = Utils.findRequiredViewAsType(source, R.id.item_my_ads_price_relative_layout, "field 'priceLabelContainer'", RelativeLayout.class);
        target.loadingBarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.loading_bar_relative_layout, "field 'loadingBarRelativeLayout'", RelativeLayout.class);
        target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
        target.photoLoadingStatus = Utils.findRequiredViewAsType(source, R.id.photo_loading_status, "field 'photoLoadingStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before this.target is cleared, so the fields below can
        // still be reached through it.
        MyAdsRecyclerViewAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above instead of
        // clearing the fields twice.
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder stops referencing the
        // row's views.
        target.mainItemStatusWrapperRelativeLayout = null;
        target.adImage = null;
        target.adPrice = null;
        target.loadingBar = null;
        target.adText = null;
        target.topFlag = null;
        target.adLocation = null;
        target.swipeLayout = null;
        target.activationState = null;
        target.imageShadow = null;
        target.selectedBackgroundLayer = null;
        target.selectedItemMenuIcon = null;
        target.itemMenuIcon = null;
        target.activateContainer = null;
        target.topContainer = null;
        target.removeContainer = null;
        target.editContainer = null;
        target.activationImage = null;
        target.activationText = null;
        target.priceLabelContainer = null;
        target.loadingBarRelativeLayout = null;
        target.uploadProgressBar = null;
        target.photoLoadingStatus = null;
    }
}
