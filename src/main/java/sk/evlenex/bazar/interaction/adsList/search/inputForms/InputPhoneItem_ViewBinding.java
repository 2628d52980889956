/*
 * Connects the five annotated view fields of an InputPhoneItem to views inside its item view; the
 * constructor looks each one up by id and unbind sets them back to null so the holder no longer
 * holds them.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class InputPhoneItem_ViewBinding implements Unbinder {
  private InputPhoneItem target;

  public InputPhoneItem_ViewBinding(InputPhoneItem target, View source) {
    this.target = target;

    // Each required lookup throws with the field name in its message when the id is missing or the
    // view has another type, so the phone layout must contain all five views.
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
    target.verifyInfoText = Utils.findRequiredViewAsType(source, R.id.input_text_phone_validation_text_info, "field 'verifyInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    InputPhoneItem target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.textInputLayout = null;
    target.editText = null;
    target.inputDivider = null;
    target.verifyInfoText = null;
  }
}
