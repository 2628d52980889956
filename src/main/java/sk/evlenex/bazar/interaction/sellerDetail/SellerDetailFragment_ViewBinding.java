/*
 * Connects SellerDetailFragment to its inflated layout. The constructor finds each required view
 * by id in source and assigns it to the matching fragment field, failing when a view is missing or
 * has the wrong type. It also wires the ratings button to onRatingsBtnClick. unbind reverses this
 * for the fields set here, then lets the base binding clear its own, and may run only once.
 */
package sk.evlenex.bazar.interaction.sellerDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class SellerDetailFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
  private SellerDetailFragment target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View ratingsButtonView;

  public SellerDetailFragment_ViewBinding(final SellerDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted description names the field in the error raised when a view is missing or has the
    // wrong type.
    target.adsListView = Utils.findRequiredViewAsType(source, R.id.seller_detail_ads_list, "field 'adsListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.seller_detail_list_header, "field 'listHeader'", LinearLayout.class);
    target.sellerDetailName = Utils.findRequiredViewAsType(source, R.id.seller_detail_name, "field 'sellerDetailName'", TextView.class);
    target.sellerDetailLocation = Utils.findRequiredViewAsType(source, R.id.seller_detail_location, "field 'sellerDetailLocation'", TextView.class);
    target.sellerDetailLocationWrapper = Utils.findRequiredView(source, R.id.seller_detail_location_container, "field 'sellerDetailLocationWrapper'");
    target.sellerDetailAdsCount = Utils.findRequiredViewAsType(source, R.id.seller_detail_advertisement_count, "field 'sellerDetailAdsCount'", TextView.class);
    target.ratingStarContainer = Utils.findRequiredViewAsType(source, R.id.seller_detail_rating_star_container, "field 'ratingStarContainer'", LinearLayout.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.seller_detail_rating_btn, "method 'onRatingsBtnClick'");
    ratingsButtonView = view;
    // The debouncing listener ignores a second click arriving right after the first, so a fast
    // double tap calls onRatingsBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRatingsBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SellerDetailFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsListView = null;
    target.swipeRefreshLayout = null;
    target.listHeader = null;
    target.sellerDetailName = null;
    target.sellerDetailLocation = null;
    target.sellerDetailLocationWrapper = null;
    target.sellerDetailAdsCount = null;
    target.ratingStarContainer = null;
    target.emptyViewHolder = null;

    ratingsButtonView.setOnClickListener(null);
    ratingsButtonView = null;

    // The base binding clears its own fields only after this class has cleared the fields it set.
    super.unbind();
  }
}
