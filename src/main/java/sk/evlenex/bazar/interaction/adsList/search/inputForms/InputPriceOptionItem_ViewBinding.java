/*
 * Assigns the holder's single text view by id on construction and clears it on unbind; a missing
 * id throws, and unbinding twice throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputPriceOptionItem_ViewBinding implements Unbinder {
  private InputPriceOptionItem target;

  public InputPriceOptionItem_ViewBinding(InputPriceOptionItem target, View source) {
    this.target = target;

    target.priceOptionName = Utils.findRequiredViewAsType(source, R.id.category_input_add_form_text, "field 'priceOptionName'", TextView.class);
  }

  @Override
  public void unbind() {
    InputPriceOptionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceOptionName = null;
  }
}
