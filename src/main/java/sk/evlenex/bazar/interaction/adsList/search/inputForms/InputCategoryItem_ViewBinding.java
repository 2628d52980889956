/*
 * Links InputCategoryItem's name text, hint text and divider fields to their required views inside
 * the source view, and sets all three fields back to null on unbind.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class InputCategoryItem_ViewBinding implements Unbinder {
   private InputCategoryItem target;

   public InputCategoryItem_ViewBinding(InputCategoryItem target, View source) {
      this.target = target;

      target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_input_text, "field 'categoryName'", TextView.class);
      target.categoryHint = Utils.findRequiredViewAsType(source, R.id.category_input_hint, "field 'categoryHint'", TextView.class);
      target.inputDivider = Utils.findRequiredView(source, R.id.category_input_item_divider, "field 'inputDivider'");
   }

   @Override
   public void unbind() {
      InputCategoryItem target = this.target;
      // Unbinding is one-shot: once target is null, any further call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.categoryName = null;
      target.categoryHint = null;
      target.inputDivider = null;
   }
}
