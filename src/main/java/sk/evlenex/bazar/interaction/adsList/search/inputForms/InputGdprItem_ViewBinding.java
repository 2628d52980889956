/*
 * Stores the GDPR row's error text, statement text and divider in InputGdprItem's fields and nulls
 * them again on unbind. The target is cleared before the fields, so a second unbind hits the null
 * check and throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputGdprItem_ViewBinding implements Unbinder {
  private InputGdprItem target;

  public InputGdprItem_ViewBinding(InputGdprItem target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.gdpr_textview, "field 'textInputLayout'", TextView.class);
    // The divider is looked up untyped because its field is a plain View, so any widget under that
    // id is accepted.
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
  }

  @Override
  public void unbind() {
    InputGdprItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.textInputLayout = null;
    target.inputDivider = null;
  }
}
