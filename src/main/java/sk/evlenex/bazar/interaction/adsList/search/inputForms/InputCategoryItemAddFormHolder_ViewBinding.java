/*
 * Links InputCategoryItemAddFormHolder's error text, error underline and category name fields to
 * their views inside the source view, failing on a missing id, and sets all three back to null on
 * unbind.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputCategoryItemAddFormHolder_ViewBinding implements Unbinder {
   private InputCategoryItemAddFormHolder target;

   public InputCategoryItemAddFormHolder_ViewBinding(InputCategoryItemAddFormHolder target, View source) {
      this.target = target;

      target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
      target.errorUnderline = Utils.findRequiredView(source, R.id.error_underline, "field 'errorUnderline'");
      target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_input_add_form_text, "field 'categoryName'", TextView.class);
   }

   @Override
   public void unbind() {
      InputCategoryItemAddFormHolder target = this.target;
      // A second unbind throws IllegalStateException, because target was already cleared by the
      // first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.errorTextView = null;
      target.errorUnderline = null;
      target.categoryName = null;
   }
}
