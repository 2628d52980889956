/*
 * Binds FaceBookButton's inner button and label from a view root, and unbind clears them. The
 * target reference is dropped on unbind, so each binding instance can be cleared exactly once.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class FaceBookButton_ViewBinding implements Unbinder {
  private FaceBookButton target;

  /**
   * Searches the target itself for the views.
   */
  public FaceBookButton_ViewBinding(FaceBookButton target) {
    this(target, target);
  }

  public FaceBookButton_ViewBinding(FaceBookButton target, View source) {
    this.target = target;

    // Both lookups fail with an exception if the id is missing from the layout or the view has
    // another type, so the layout must contain both.
    target.greenButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text_relative_button, "field 'greenButton'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.waiting_com_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceBookButton target = this.target;
    // Guards against a second unbind; the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the button no longer holds views after unbinding.
    target.greenButton = null;
    target.textView = null;
  }
}
