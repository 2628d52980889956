/*
 * Fills the favorites fragment's list, refresh layout, container and empty view fields from a root
 * view after the parent binding, and clears them in unbind before calling the parent's unbind.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class MyFavoriteAdsFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {

    private MyFavoriteAdsFragment target;

    public MyFavoriteAdsFragment_ViewBinding(MyFavoriteAdsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required and typed, so a missing id or wrong view class fails at bind
        // time rather than at first use.
        target.adsView = Utils.findRequiredViewAsType(source, R.id.my_ads_list, "field 'adsView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_ads_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.adsContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'adsContainerLinearLayout'", LinearLayout.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFavoriteAdsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any repeated unbind throw on the check above.
        this.target = null;

        target.adsView = null;
        target.swipeRefreshLayout = null;
        target.adsContainerLinearLayout = null;
        target.emptyViewHolder = null;

        // The parent's fields are cleared last, mirroring the constructor order.
        super.unbind();
    }
}
