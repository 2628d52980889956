/*
 * Generated ButterKnife binding that looks up each view field of ItemHolder by id in the row
 * layout and sets it, then nulls those fields again on unbind. ButterKnife.bind in the ItemHolder
 * constructor runs this constructor. A required view that is missing or of the wrong type fails
 * the binding at once.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class AdsLinearRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
  private AdsLinearRecyclerViewAdapter.ItemHolder target;

  public AdsLinearRecyclerViewAdapter$ItemHolder_ViewBinding(AdsLinearRecyclerViewAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view is missing or has
    // the wrong type.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
    target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
    target.adLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'adLocation'", TextView.class);
    target.addToFavoriteView = Utils.findRequiredViewAsType(source, R.id.add_to_favorite_view, "field 'addToFavoriteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdsLinearRecyclerViewAdapter.ItemHolder target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.adPrice = null;
    target.loadingBar = null;
    target.adText = null;
    target.topFlag = null;
    target.adLocation = null;
    target.addToFavoriteView = null;
  }
}
