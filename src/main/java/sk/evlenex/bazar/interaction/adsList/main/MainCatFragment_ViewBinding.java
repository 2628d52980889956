/*
 * Binds MainCatFragment's four views by id after the base binding has run, and clears them again
 * on unbind. Each lookup is required, so a layout missing one of these ids fails with an exception
 * during construction.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import sk.evlenex.bazar.R;

public class MainCatFragment_ViewBinding extends AbstractMainCatItemsFragment_ViewBinding {
    private MainCatFragment target;

    @UiThread
    public MainCatFragment_ViewBinding(MainCatFragment target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'recyclerView'", ObservableRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainCatFragment target = this.target;
        // A second unbind throws, because target is cleared on the first; the fields are nulled
        // before the base class unbinds its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyViewHolder = null;
        target.mainContent = null;

        super.unbind();
    }
}
