/*
 * Wires the six views of a LocationAdsHolder. The constructor looks each one up by id in the item
 * view, casts it to the field's type and assigns it to the holder, so the views are usable as soon
 * as binding returns. unbind reverses this by clearing the holder reference first and then nulling
 * every bound field. After that the views are no longer held even though the holder may still be
 * alive. Because of the reference check, a second unbind fails with IllegalStateException instead
 * of passing silently.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class AdsMainCatRecyclerViewAdapter$LocationAdsHolder_ViewBinding implements Unbinder {
  private AdsMainCatRecyclerViewAdapter.LocationAdsHolder target;

  public AdsMainCatRecyclerViewAdapter$LocationAdsHolder_ViewBinding(
      AdsMainCatRecyclerViewAdapter.LocationAdsHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class. A layout missing any of these ids therefore fails when the holder is created, not
    // later during setItemList.
    target.locationRecyclerView = Utils.findRequiredViewAsType(source, R.id.location_recycler_view, "field 'locationRecyclerView'", RecyclerView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_title_tv, "field 'locationTextView'", TextView.class);
    target.locationChangeButton = Utils.findRequiredViewAsType(source, R.id.location_change_btn, "field 'locationChangeButton'", Button.class);
    target.locationShowAllButton = Utils.findRequiredViewAsType(source, R.id.location_show_all_btn, "field 'locationShowAllButton'", Button.class);
    target.noAdsFoundTextView = Utils.findRequiredViewAsType(source, R.id.location_ads_no_ads_found, "field 'noAdsFoundTextView'", TextView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.location_ads_wrapper, "field 'wrapper'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdsMainCatRecyclerViewAdapter.LocationAdsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationRecyclerView = null;
    target.locationTextView = null;
    target.locationChangeButton = null;
    target.locationShowAllButton = null;
    target.noAdsFoundTextView = null;
    target.wrapper = null;
  }
}
