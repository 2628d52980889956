/*
 * Binds the views of a multi-line text form row into its holder's fields and clears them again,
 * using ButterKnife's required lookups. The constructor must run against the row's inflated view
 * before the holder uses any of these fields. unbind() ends that link, and a second call throws
 * instead of passing silently.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class InputTextAreaItemHolder_ViewBinding implements Unbinder {
  private InputTextAreaItemHolder target;

  /**
   * Each lookup throws, naming the field, if its id is missing from source, so the layout must
   * contain all five views with matching classes.
   */
  public InputTextAreaItemHolder_ViewBinding(InputTextAreaItemHolder target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
    target.charCountTextView = Utils.findRequiredViewAsType(source, R.id.text_item_char_count, "field 'charCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InputTextAreaItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail the guard above.
    this.target = null;

    target.errorTextView = null;
    target.textInputLayout = null;
    target.editText = null;
    target.inputDivider = null;
    target.charCountTextView = null;
  }
}
