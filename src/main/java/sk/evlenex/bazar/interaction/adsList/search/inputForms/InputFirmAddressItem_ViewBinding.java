/*
 * Looks up two text views in an inflated row and stores them in the holder's textLabel and label
 * fields, then nulls both on unbind so the holder keeps no view references after release.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputFirmAddressItem_ViewBinding implements Unbinder {
    private InputFirmAddressItem target;

    /**
     * Each lookup fails during construction if the id is missing or the view there is not a
     * TextView, not later on first use.
     */
    public InputFirmAddressItem_ViewBinding(InputFirmAddressItem target, View source) {
        this.target = target;

        target.textLabel = Utils.findRequiredViewAsType(source, R.id.select_input_main_text, "field 'textLabel'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.select_input_main_label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        InputFirmAddressItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textLabel = null;
        target.label = null;
    }
}
