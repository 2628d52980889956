/*
 * Finds SettingsFragment's recycler view by id in the inflated root and stores it in the
 * fragment's field; unbind clears the field and the reference.
 */
package sk.evlenex.bazar.interaction.myAccount.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

/**
 * Binds SettingsFragment's settings list from the given root view; unbind() clears it once.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // Throws with a message naming recyclerView when the id is missing or the view has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind throws, since target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
