/*
 * Looks up the name text and button layout of one select button in a given view and stores them in
 * a SelectDataHolder, then clears those references on unbind. A required view missing from the
 * layout makes the constructor throw.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputSelectItem$SelectDataHolder_ViewBinding implements Unbinder {
  private InputSelectItem.SelectDataHolder target;

  public InputSelectItem$SelectDataHolder_ViewBinding(InputSelectItem.SelectDataHolder target, View source) {
    this.target = target;

    target.categoryNameLayout = Utils.findRequiredViewAsType(source, R.id.button_name, "field 'categoryNameLayout'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_name_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InputSelectItem.SelectDataHolder target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind on the same binding
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameLayout = null;
    target.buttonLayout = null;
  }
}
