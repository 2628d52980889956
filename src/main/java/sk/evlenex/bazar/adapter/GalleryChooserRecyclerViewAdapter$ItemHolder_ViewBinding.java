/*
 * Binds the four views of a gallery chooser item holder from its inflated layout by resource id,
 * and clears them again on unbind. The constructor looks up each view as a required view and
 * stores it in the holder's package-visible fields; unbind may run once per binding.
 */
package sk.evlenex.bazar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class GalleryChooserRecyclerViewAdapter$ItemHolder_ViewBinding implements Unbinder {
    private GalleryChooserRecyclerViewAdapter.ItemHolder target;

    public GalleryChooserRecyclerViewAdapter$ItemHolder_ViewBinding(GalleryChooserRecyclerViewAdapter.ItemHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.gallery_chooser_image_view, "field 'imageView'", ImageView.class);
        target.backgroundLayout = Utils.findRequiredView(source, R.id.gallery_chooser_background_layout, "field 'backgroundLayout'");
        target.order_text = Utils.findRequiredViewAsType(source, R.id.gallery_chooser_order_text_view, "field 'order_text'", TextView.class);
        target.order_text_background = Utils.findRequiredViewAsType(source, R.id.gallery_chooser_order_text_view_background, "field 'order_text_background'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GalleryChooserRecyclerViewAdapter.ItemHolder target = this.target;
        // The target is nulled just below, so a second unbind call lands here and throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.backgroundLayout = null;
        target.order_text = null;
        target.order_text_background = null;
    }
}
