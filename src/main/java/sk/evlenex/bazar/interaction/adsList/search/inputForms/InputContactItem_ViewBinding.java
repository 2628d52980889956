/*
 * Links InputContactItem's TextInputLayout and EditText fields to their required views inside the
 * source view, and sets both fields back to null on unbind.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;

public class InputContactItem_ViewBinding implements Unbinder {
   private InputContactItem target;

   public InputContactItem_ViewBinding(InputContactItem target, View source) {
      this.target = target;

      target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field_layout, "field 'textInputLayout'", TextInputLayout.class);
      target.editText = Utils.findRequiredViewAsType(source, R.id.input_text_view_edit_text_field, "field 'editText'", EditText.class);
   }

   @Override
   public void unbind() {
      InputContactItem target = this.target;
      // Calling unbind again after target was cleared throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.textInputLayout = null;
      target.editText = null;
   }
}
