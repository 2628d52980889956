/*
 * Finds the info row's error text and HTML text view and stores them in InputInfoItem, clearing
 * both on unbind. A missing id or a view that is not a TextView fails at construction; unbinding a
 * cleared binding throws IllegalStateException.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputInfoItem_ViewBinding implements Unbinder {
  private InputInfoItem target;

  public InputInfoItem_ViewBinding(InputInfoItem target, View source) {
    this.target = target;

    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    target.verifyInfoText = Utils.findRequiredViewAsType(source, R.id.item_info__textview, "field 'verifyInfoText'", TextView.class);
  }

  @Override
  public void unbind() {
    InputInfoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.verifyInfoText = null;
  }
}
