/*
 * Binds each view field of FavoriteAdChangesFragment to the view with the matching id under the
 * given root, after the superclass binding has handled the fields declared higher up, and undoes
 * both on unbind. Each lookup requires the view to exist and to have the stated type; otherwise
 * construction fails with an error naming the field.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class FavoriteAdChangesFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
    private FavoriteAdChangesFragment target;

    public FavoriteAdChangesFragment_ViewBinding(FavoriteAdChangesFragment target, View source) {
        // super runs first, so the base class fields are bound before this class's own.
        super(target, source);
        this.target = target;

        // The list and refresh container are what the fragment returns from getRecyclerView and
        // getSwipeRefreshLayout.
        target.itemsView = Utils.findRequiredViewAsType(source, R.id.items_list, "field 'itemsView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.items_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.adPreviewContainer = Utils.findRequiredViewAsType(source, R.id.favorite_ad_preview_container, "field 'adPreviewContainer'", LinearLayout.class);
        // blurred_image is also one of the ids given to BlurryBehaviour in the fragment's
        // constructor.
        target.blurredImageView = Utils.findRequiredViewAsType(source, R.id.blurred_image, "field 'blurredImageView'", ImageView.class);
        target.adImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'adImage'", ImageView.class);
        target.adPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'adPrice'", TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
        target.adText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'adText'", TextView.class);
        target.topFlag = Utils.findRequiredViewAsType(source, R.id.top_flag, "field 'topFlag'", LinearLayout.class);
        target.adLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'adLocation'", TextView.class);
        // The empty view is what the fragment returns from getEmptyView.
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteAdChangesFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemsView = null;
        target.swipeRefreshLayout = null;
        target.adPreviewContainer = null;
        target.blurredImageView = null;
        target.adImage = null;
        target.adPrice = null;
        target.loadingBar = null;
        target.adText = null;
        target.topFlag = null;
        target.adLocation = null;
        target.emptyViewHolder = null;

        // This class's fields are cleared before the superclass clears its own.
        super.unbind();
    }
}
