/*
 * Stores the keyword row's error text, tappable container, value text, hint label and divider in
 * InputKeywordItem, and nulls all five on unbind. Typed lookups check each widget's class; the
 * divider is looked up untyped because its field is a plain View. A missing id fails at
 * construction.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputKeywordItem_ViewBinding implements Unbinder {
  private InputKeywordItem target;

  public InputKeywordItem_ViewBinding(InputKeywordItem target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.keyword_input_container, "field 'inputContainer'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.keyword_input_text, "field 'text'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.keyword_input_hint_text, "field 'label'", TextView.class);
    target.inputDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'inputDivider'");
  }

  @Override
  public void unbind() {
    InputKeywordItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the null check above and
    // throw.
    this.target = null;

    target.errorTextView = null;
    target.inputContainer = null;
    target.text = null;
    target.label = null;
    target.inputDivider = null;
  }
}
