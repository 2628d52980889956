package sk.evlenex.bazar.interaction.addAd.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

/**
 * Binds GalleryChooserActivity's recyclerView to the gallery_chooser_recycler_view view and clears
 * it on unbind, on top of the base toolbar bindings.
 */
public class GalleryChooserActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private GalleryChooserActivity target;

  public GalleryChooserActivity_ViewBinding(GalleryChooserActivity target) {
    // Without an explicit source the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GalleryChooserActivity_ViewBinding(GalleryChooserActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the view is missing or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_chooser_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryChooserActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
