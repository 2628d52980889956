/*
 * Binds the numeric row's error text, password preview icon, text input layout, edit text and
 * divider into InputNumericItem, and nulls all five on unbind. Each typed lookup fails on a
 * missing id or a widget of another class. The divider is looked up untyped because its field is a
 * plain View.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class InputNumericItem_ViewBinding implements Unbinder {
  private InputNumericItem target;

  public InputNumericItem_ViewBinding(InputNumericItem target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.passwordPreviewImageView = Utils.findRequiredViewAsType(source, R.id.input_text_password_preview_imageview, "field 'passwordPreviewImageView'", ImageView.class);
    // The layout must hold a Material TextInputLayout under this id, or the typed lookup fails
    // here.
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
  }

  @Override
  public void unbind() {
    InputNumericItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // rather than running twice.
    this.target = null;

    target.errorTextView = null;
    target.passwordPreviewImageView = null;
    target.textInputLayout = null;
    target.editText = null;
    target.inputDivider = null;
  }
}
