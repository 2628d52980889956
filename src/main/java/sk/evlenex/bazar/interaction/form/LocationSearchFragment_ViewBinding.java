/*
 * ButterKnife binding for LocationSearchFragment. The constructor looks up six views in the source
 * view by id and writes them into the fragment's package-visible fields; findRequiredView throws
 * if an id is missing, and the quoted field name goes into that message. unbind nulls those fields
 * and drops the target, so it can run only once.
 */
package sk.evlenex.bazar.interaction.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class LocationSearchFragment_ViewBinding implements Unbinder {
  private LocationSearchFragment target;

  public LocationSearchFragment_ViewBinding(LocationSearchFragment target, View source) {
    this.target = target;

    // backgroundLayer needs no cast because it is a plain View.
    target.backgroundLayer = Utils.findRequiredView(source, R.id.blurred_image_blue_layer, "field 'backgroundLayer'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.locationListView = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationListView'", ListView.class);
    target.radiusPicker = Utils.findRequiredViewAsType(source, R.id.radius_picker_seekbar, "field 'radiusPicker'", SeekBar.class);
    target.radiusPickerTextView = Utils.findRequiredViewAsType(source, R.id.radius_picker_tv, "field 'radiusPickerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationSearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayer = null;
    target.editText = null;
    target.textInputLayout = null;
    target.locationListView = null;
    target.radiusPicker = null;
    target.radiusPickerTextView = null;
  }
}
