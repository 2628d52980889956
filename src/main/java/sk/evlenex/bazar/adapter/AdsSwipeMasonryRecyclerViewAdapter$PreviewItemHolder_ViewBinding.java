/*
 * Connects the seven annotated view fields of a PreviewItemHolder to views in its card layout, and
 * sets them all back to null on unbind. Each lookup is by id inside the source view and fails at
 * bind time if a view is missing or of the wrong type.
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

import sk.evlenex.bazar.R;

public class AdsSwipeMasonryRecyclerViewAdapter$PreviewItemHolder_ViewBinding implements Unbinder {
  private AdsSwipeMasonryRecyclerViewAdapter.PreviewItemHolder target;

  public AdsSwipeMasonryRecyclerViewAdapter$PreviewItemHolder_ViewBinding(AdsSwipeMasonryRecyclerViewAdapter.PreviewItemHolder target,
      View source) {
    this.target = target;

    // The description string appears in that failure, so it tells which field could not be found.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
    target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
    target.addToFavoriteView = Utils.findRequiredViewAsType(source, R.id.add_to_favorite, "field 'addToFavoriteView'", ImageView.class);
  }

  /**
   * Clearing the stored target first makes a second unbind throw instead of nulling the fields
   * twice, and the holder no longer keeps its views.
   */
  public void unbind() {
    AdsSwipeMasonryRecyclerViewAdapter.PreviewItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.adPrice = null;
    target.loadingBar = null;
    target.adText = null;
    target.topFlag = null;
    target.contentContainer = null;
    target.addToFavoriteView = null;
  }
}
