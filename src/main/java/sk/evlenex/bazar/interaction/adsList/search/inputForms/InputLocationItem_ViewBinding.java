/*
 * Finds the location row's error text, tappable container, divider, hint label and value text,
 * stores them in InputLocationItem, and clears them on unbind. Typed lookups fail if an id is
 * missing or holds another widget class, while the divider is fetched untyped. Once unbound, the
 * holder's view fields are null, so setItemList would throw at its first setHint.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputLocationItem_ViewBinding implements Unbinder {
  private InputLocationItem target;

  public InputLocationItem_ViewBinding(InputLocationItem target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.location_input_container, "field 'inputContainer'", LinearLayout.class);
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.location_input_hint_text, "field 'textInputLayout'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_input_text, "field 'locationText'", TextView.class);
  }

  @Override
  public void unbind() {
    InputLocationItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.errorTextView = null;
    target.inputContainer = null;
    target.inputDivider = null;
    target.textInputLayout = null;
    target.locationText = null;
  }
}
