/*
 * Binds the views of the location search screen to fields of LocationSearchActivity and clears
 * them again. The constructor first lets the base binding bind its own views, then looks up six
 * views under a root view: the edit field and its input layout, the location list, the radius seek
 * bar and its label, and the done button. unbind nulls those fields and then lets the base class
 * clear its part. A binding can be cleared once; a second unbind throws.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

/**
 * Butterknife View binding for View: {@link LocationSearchActivity}
 */
public class LocationSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private LocationSearchActivity target;

    public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
        // With no explicit root, the search starts at the window's decor view, so the activity's
        // content must already be in place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the ID is not found under source or the view has another type; the
        // quoted text names the field in that error.
        target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
        target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
        target.locationRecyclerListView = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationRecyclerListView'", RecyclerView.class);
        target.radiusPicker = Utils.findRequiredViewAsType(source, R.id.radius_picker_seekbar, "field 'radiusPicker'", SeekBar.class);
        target.radiusPickerTextView = Utils.findRequiredViewAsType(source, R.id.radius_picker_tv, "field 'radiusPickerTextView'", TextView.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.location_picker_done_btn, "field 'doneButton'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationSearchActivity target = this.target;
        // target doubles as the bound flag: it is nulled at once, so a repeated call stops here
        // and does not clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.textInputLayout = null;
        target.locationRecyclerListView = null;
        target.radiusPicker = null;
        target.radiusPickerTextView = null;
        target.doneButton = null;

        // The base class is cleared last, after this subclass has dropped its own fields.
        super.unbind();
    }
}
