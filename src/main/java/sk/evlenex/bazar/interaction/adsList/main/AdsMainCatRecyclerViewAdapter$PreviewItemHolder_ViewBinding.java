/*
 * Wires the seven views of a PreviewItemHolder. The constructor looks each one up by id in the
 * card view, casts it to the field's declared type and stores it on the holder. unbind clears the
 * holder reference and then nulls every field, and a second call throws IllegalStateException.
 * Both the plain and the highlighted masonry layouts are bound through this class, so each of
 * those layouts must contain all seven ids.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class AdsMainCatRecyclerViewAdapter$PreviewItemHolder_ViewBinding implements Unbinder {
  private AdsMainCatRecyclerViewAdapter.PreviewItemHolder target;

  public AdsMainCatRecyclerViewAdapter$PreviewItemHolder_ViewBinding(
      AdsMainCatRecyclerViewAdapter.PreviewItemHolder target, View source) {
    this.target = target;

    target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
    target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
    // The favourite icon is required like the rest, so a layout without nav_ads_watch_added fails
    // here even when the adapter has no favourite listener and hides the icon.
    target.addToFavoriteView = Utils.findRequiredViewAsType(source, R.id.nav_ads_watch_added, "field 'addToFavoriteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdsMainCatRecyclerViewAdapter.PreviewItemHolder target = this.target;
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
