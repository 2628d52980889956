/*
 * Binds the search field's clear button and text field of MyAccountActivity, on top of the
 * bindings made by BaseSearchFieldActivity_ViewBinding, and clears them again on unbind.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseSearchFieldActivity_ViewBinding;

public class MyAccountActivity_ViewBinding extends BaseSearchFieldActivity_ViewBinding {
    private MyAccountActivity target;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout.
     */
    public MyAccountActivity_ViewBinding(final MyAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyAccountActivity_ViewBinding(final MyAccountActivity target, final View source) {
        super(target, source);
        this.target = target;

        target.clearCrossButton = Utils.findRequiredViewAsType(source, R.id.clear_cross_button, "field 'clearCrossButton'", ImageButton.class);
        target.searchAutotextEditText = Utils.findRequiredViewAsType(source, R.id.search_textfield, "field 'searchAutotextEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        final MyAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the first unbind succeeds; later calls throw because target is already null.
        this.target = null;

        target.clearCrossButton = null;
        target.searchAutotextEditText = null;

        // The superclass unbinds after these two fields are cleared.
        super.unbind();
    }
}
