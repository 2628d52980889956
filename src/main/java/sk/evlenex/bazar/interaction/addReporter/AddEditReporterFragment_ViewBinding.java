/*
 * Looks up AddEditReporterFragment's recycler view by id in the inflated layout and stores it in
 * the fragment's field. Unbinding drops that view and the link to the fragment.
 */
package sk.evlenex.bazar.interaction.addReporter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

/**
 * Binds AddEditReporterFragment's form list from the given root view; unbind() clears it once.
 */
public class AddEditReporterFragment_ViewBinding implements Unbinder {
    private AddEditReporterFragment target;

    public AddEditReporterFragment_ViewBinding(AddEditReporterFragment target, View source) {
        this.target = target;

        // Fails with an error naming recyclerView when the id is missing or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_reporter_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddEditReporterFragment target = this.target;
        // A second unbind throws; target is cleared before the field so this object no longer
        // holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
