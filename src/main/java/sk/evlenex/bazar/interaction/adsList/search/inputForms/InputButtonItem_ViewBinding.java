/*
 * Links InputButtonItem's button field to the CountWaitingButton with id inner_button_two_text
 * inside the source view, and sets that field back to null on unbind.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.CountWaitingButton;

public class InputButtonItem_ViewBinding implements Unbinder {
   private InputButtonItem target;

   public InputButtonItem_ViewBinding(InputButtonItem target, View source) {
      this.target = target;

      target.button = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text, "field 'button'", CountWaitingButton.class);
   }

   @Override
   public void unbind() {
      InputButtonItem target = this.target;
      // Unbinding works only once: target is cleared, so a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.button = null;
   }
}
