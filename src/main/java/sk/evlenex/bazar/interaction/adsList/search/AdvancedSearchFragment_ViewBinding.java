/*
 * Finds AdvancedSearchFragment's recycler view by id in the inflated root and assigns it to the
 * fragment's field. Unbinding clears the field and the fragment reference.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

/**
 * Binds AdvancedSearchFragment's form list from the given root view; unbind() clears it once.
 */
public class AdvancedSearchFragment_ViewBinding implements Unbinder {
    private AdvancedSearchFragment target;

    public AdvancedSearchFragment_ViewBinding(AdvancedSearchFragment target, View source) {
        this.target = target;

        // Throws with a message naming recyclerView if the id is absent or the view has another
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.advanced_search_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdvancedSearchFragment target = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
