/*
 * Binds the four views that ThreadsFragment declares with @BindView to the views found by id in
 * the inflated layout, after the base binding has bound the inherited ones, and clears them on
 * unbind.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class ThreadsFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
    private ThreadsFragment target;

    public ThreadsFragment_ViewBinding(ThreadsFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted field name goes into that error.
        target.conversationRecycleView = Utils.findRequiredViewAsType(source, R.id.threads_recycler_view, "field 'conversationRecycleView'", RecyclerView.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.threads_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.snackbarCoordinatorLayout, "field 'coordinatorLayout'",CoordinatorLayout.class);

    }

    @Override
    public void unbind() {
        ThreadsFragment target = this.target;

        // A second unbind throws. The own fields are nulled before the base class clears the
        // inherited ones.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationRecycleView = null;
        target.emptyViewHolder = null;
        target.swipeRefreshLayout = null;
        target.coordinatorLayout = null;

        super.unbind();

    }
}
