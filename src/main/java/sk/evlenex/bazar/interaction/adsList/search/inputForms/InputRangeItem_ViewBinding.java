/*
 * Looks up the two hint layouts and two edit texts of an InputRangeItem by id when constructed,
 * and nulls all four on unbind so the holder no longer keeps those views.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class InputRangeItem_ViewBinding implements Unbinder {
  private InputRangeItem target;

  public InputRangeItem_ViewBinding(InputRangeItem target, View source) {
    this.target = target;

    // A missing or mistyped id throws at once with the field name in the message, so the range
    // layout must provide all four views.
    target.hintFromInputLayout = Utils.findRequiredViewAsType(source, R.id.range_input_from_text_label, "field 'hintFromInputLayout'", TextInputLayout.class);
    target.hintToInputLayout = Utils.findRequiredViewAsType(source, R.id.range_input_to_text_label, "field 'hintToInputLayout'", TextInputLayout.class);
    target.fromEditText = Utils.findRequiredViewAsType(source, R.id.range_input_from_text, "field 'fromEditText'", EditText.class);
    target.toEditText = Utils.findRequiredViewAsType(source, R.id.range_input_to_text, "field 'toEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    InputRangeItem target = this.target;
    // Unbinding a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintFromInputLayout = null;
    target.hintToInputLayout = null;
    target.fromEditText = null;
    target.toEditText = null;
  }
}
