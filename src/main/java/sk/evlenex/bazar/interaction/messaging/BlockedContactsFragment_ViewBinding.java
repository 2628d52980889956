/*
 * Binds the fragment's recycler view, empty-view holder and refresh layout after the parent
 * binding has bound its own fields. unbind throws if it is called twice, nulls these three fields
 * and then lets the parent unbind clear the inherited ones.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class BlockedContactsFragment_ViewBinding extends AbstractItemsFragment_ViewBinding
{
    private BlockedContactsFragment target;

    public BlockedContactsFragment_ViewBinding(BlockedContactsFragment target, View source) {

        // The parent binding goes first, so inherited fields are bound before these lookups.
        super(target, source);
        this.target = target;

        target.conversationRecycleView = Utils.findRequiredViewAsType(source, R.id.threads_recycler_view, "field 'conversationRecycleView'", RecyclerView.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.threads_refresh_layout, "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BlockedContactsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationRecycleView = null;
        target.emptyViewHolder = null;
        target.swipeRefreshLayout = null;

        // Called last, after this class's own fields are cleared and its target reference is
        // dropped.
        super.unbind();
    }
}
