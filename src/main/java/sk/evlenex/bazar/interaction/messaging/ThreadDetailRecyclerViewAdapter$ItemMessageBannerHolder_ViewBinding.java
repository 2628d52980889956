/*
 * Ties an ad banner row holder to its inflated view: the constructor resolves the image, title,
 * price and progress bar by id into the holder's fields, and unbind nulls them and drops the
 * holder reference. The quoted field names appear in the failure message when a required view is
 * absent from the layout.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class ThreadDetailRecyclerViewAdapter$ItemMessageBannerHolder_ViewBinding implements Unbinder {
  private ThreadDetailRecyclerViewAdapter.ItemMessageBannerHolder target;

  public ThreadDetailRecyclerViewAdapter$ItemMessageBannerHolder_ViewBinding(
      ThreadDetailRecyclerViewAdapter.ItemMessageBannerHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.ads_text_view, "field 'textView'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.ads_price, "field 'price'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.banner_loading_progressbar, "field 'loadingBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ThreadDetailRecyclerViewAdapter.ItemMessageBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind throws, because the holder reference is gone.
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.price = null;
    target.loadingBar = null;
  }
}
