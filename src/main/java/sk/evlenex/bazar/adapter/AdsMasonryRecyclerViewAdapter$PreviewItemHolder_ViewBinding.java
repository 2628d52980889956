/*
 * Connects a preview holder's seven view fields to the views with matching IDs in its inflated
 * card, and clears them on unbind. The constructor looks each one up in the given source view and
 * casts it to the declared widget type. A missing view or a wrong type stops construction. unbind
 * nulls the target reference before the fields, so unbinding twice throws an IllegalStateException
 * rather than silently repeating the work.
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

public class AdsMasonryRecyclerViewAdapter$PreviewItemHolder_ViewBinding implements Unbinder {
  private AdsMasonryRecyclerViewAdapter.PreviewItemHolder target;

  public AdsMasonryRecyclerViewAdapter$PreviewItemHolder_ViewBinding(
      AdsMasonryRecyclerViewAdapter.PreviewItemHolder target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a lookup fails.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
    target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
    target.addToFavoriteView = Utils.findRequiredViewAsType(source, R.id.add_to_favorites, "field 'addToFavoriteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdsMasonryRecyclerViewAdapter.PreviewItemHolder target = this.target;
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
