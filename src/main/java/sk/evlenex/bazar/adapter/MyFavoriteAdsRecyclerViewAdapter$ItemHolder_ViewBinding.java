/*
 * Looks up each view of a favourite-ad row by resource id and stores it in the matching field of
 * an ItemHolder, then clears those fields again in unbind. The constructor runs from
 * ButterKnife.bind in the holder's constructor, so the fields are filled before the holder uses
 * them in setItemList. Views found with findRequiredViewAsType must exist in the inflated layout
 * with the given type, while the two optional lookups may leave their field null.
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

public class MyFavoriteAdsRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MyFavoriteAdsRecyclerViewAdapter.ItemHolder target;

  public MyFavoriteAdsRecyclerViewAdapter$ItemHolder_ViewBinding(
      MyFavoriteAdsRecyclerViewAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup both finds the view under source and casts it to the given class; the quoted
    // field description is what appears in the error when the view is missing or of another type.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'loadingBar'", ProgressBar.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
    target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
    target.adLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'adLocation'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.changeBtnContainer = Utils.findRequiredViewAsType(source, R.id.my_favorite_ads_item_menu_change_container, "field 'changeBtnContainer'", RelativeLayout.class);
    target.discardAdContainer = Utils.findRequiredViewAsType(source, R.id.my_favorite_ads_item_menu_remove_favorite_ad_container, "field 'discardAdContainer'", RelativeLayout.class);
    // activationState and imageShadow are optional lookups, so a row layout without these ids
    // leaves the field null instead of failing here.
    target.activationState = Utils.findOptionalViewAsType(source, R.id.my_ads_activity_status, "field 'activationState'", View.class);
    target.imageShadow = Utils.findOptionalViewAsType(source, R.id.item_image_shadow, "field 'imageShadow'", View.class);
  }

  @Override
  public void unbind() {
    MyFavoriteAdsRecyclerViewAdapter.ItemHolder target = this.target;
    // The target is read and the reference nulled before any field is cleared, so a second unbind
    // throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.adPrice = null;
    target.loadingBar = null;
    target.adText = null;
    target.topFlag = null;
    target.adLocation = null;
    target.swipeLayout = null;
    target.changeBtnContainer = null;
    target.discardAdContainer = null;
    target.activationState = null;
    target.imageShadow = null;
  }
}
