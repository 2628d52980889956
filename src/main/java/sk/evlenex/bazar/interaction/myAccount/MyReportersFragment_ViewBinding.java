/*
 * Binds a MyReportersFragment's ad list, its pull-to-refresh container and its empty-state layout,
 * on top of the views that the parent binding class binds. The constructor lets super bind the
 * inherited views first. unbind nulls this class's three fields before calling super.unbind(), and
 * a second call throws because the target is already cleared.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class MyReportersFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {

    private MyReportersFragment target;

    public MyReportersFragment_ViewBinding(MyReportersFragment target, View view) {
        super(target, view);

        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type. The quoted field name is only used to describe that failure.
        target.adsView = Utils.findRequiredViewAsType(view, R.id.my_ads_list, "field 'adsView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.my_ads_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyReportersFragment target = this.target;
        // The target reference doubles as the bound flag, so clearing it makes any later unbind
        // call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adsView = null;
        target.swipeRefreshLayout = null;
        target.emptyViewHolder = null;

        super.unbind();
    }
}
