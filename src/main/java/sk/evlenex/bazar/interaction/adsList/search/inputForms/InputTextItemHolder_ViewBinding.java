/*
 * Binds the views of a single-line text form row, including the password preview icon, into its
 * holder's fields and clears them again with ButterKnife. Construction must happen against the
 * inflated row before the holder configures anything. unbind() may be called only once per
 * binding.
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

public class InputTextItemHolder_ViewBinding implements Unbinder {
  private InputTextItemHolder target;

  /**
   * Every lookup is required: a missing id, or a view of another class, throws with the field
   * named in the message.
   */
  public InputTextItemHolder_ViewBinding(InputTextItemHolder target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
    target.passwordPreviewImageView = Utils.findRequiredViewAsType(source, R.id.input_text_password_preview_imageview, "field 'passwordPreviewImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InputTextItemHolder target = this.target;
    // A second unbind() lands here, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.textInputLayout = null;
    target.editText = null;
    target.inputDivider = null;
    target.passwordPreviewImageView = null;
  }
}
