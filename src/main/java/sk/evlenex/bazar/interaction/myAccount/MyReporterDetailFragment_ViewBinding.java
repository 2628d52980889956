/*
 * Connects MyReporterDetailFragment's three view fields to the views with matching ids inside the
 * given root, after the superclass has bound the inherited ones. Each lookup throws if the view is
 * missing or has a different type. unbind nulls these fields and then runs the superclass unbind.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class MyReporterDetailFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
    private MyReporterDetailFragment target;

    public MyReporterDetailFragment_ViewBinding(MyReporterDetailFragment target, View source) {
        super(target, source);
        this.target = target;

        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'myRecyclerView'", ObservableRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyReporterDetailFragment target = this.target;
        // A second unbind throws, because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyViewHolder = null;

        super.unbind();
    }
}
