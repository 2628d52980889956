/*
 * Looks up the label, switch, error text and GDPR text of an InputSwitchItem row in a given view
 * and assigns them to its fields; unbind sets them back to null. Any of the four ids missing from
 * the layout makes construction throw.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputSwitchItem_ViewBinding implements Unbinder {
  private InputSwitchItem target;

  public InputSwitchItem_ViewBinding(InputSwitchItem target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.input_switch_view_text_view, "field 'textView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.input_switch_view_switch_button, "field 'switchView'", SwitchCompat.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.gdprTextview = Utils.findRequiredViewAsType(source, R.id.gdpr_textview, "field 'gdprTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    InputSwitchItem target = this.target;
    // Target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.switchView = null;
    target.errorTextView = null;
    target.gdprTextview = null;
  }
}
