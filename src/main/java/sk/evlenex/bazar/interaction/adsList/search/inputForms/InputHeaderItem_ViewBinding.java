/*
 * Puts the header title view into InputHeaderItem.headerTitle when constructed and clears it on
 * unbind. The target reference is dropped first, so a second unbind finds null and throws.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputHeaderItem_ViewBinding implements Unbinder {
    private InputHeaderItem target;

    public InputHeaderItem_ViewBinding(InputHeaderItem target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        InputHeaderItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
    }
}
