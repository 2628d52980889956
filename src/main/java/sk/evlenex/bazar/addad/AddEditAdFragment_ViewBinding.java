/*
 * At construction it finds the form's RecyclerView in source and stores it in the fragment's
 * field. It keeps the fragment so unbind can clear that field later.
 */
package sk.evlenex.bazar.addad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

/**
 * Binds AddEditAdFragment's form list from the given root view; unbind() clears it once.
 */
public class AddEditAdFragment_ViewBinding implements Unbinder {
    private AddEditAdFragment target;

    public AddEditAdFragment_ViewBinding(AddEditAdFragment target, View source) {
        this.target = target;

        // It throws when the id is missing from source or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addAdRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddEditAdFragment target = this.target;
        // A second unbind throws, because target is cleared here on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
