/*
 * Binds and clears the count text view of CountWaitingButton on top of the views that
 * WaitingButton_ViewBinding handles. The constructor chains to the base binding first, and unbind
 * clears this class's field before delegating to the base unbind.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class CountWaitingButton_ViewBinding extends WaitingButton_ViewBinding {
  private CountWaitingButton target;

  public CountWaitingButton_ViewBinding(CountWaitingButton target) {
    // Uses the target itself as the view root to search.
    this(target, target);
  }

  public CountWaitingButton_ViewBinding(CountWaitingButton target, View source) {
    // The base binding fills the shared fields first, including the progress bar, button, logo and
    // text.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception if the layout lacks this id or holds a
    // different view type.
    target.numberOfResults = Utils.findRequiredViewAsType(source, R.id.waiting_com__number_of_results_textview, "field 'numberOfResults'", TextView.class);
  }

  @Override
  public void unbind() {
    CountWaitingButton target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberOfResults = null;

    // The base unbind has its own target reference, so it still runs its own check and clears the
    // shared fields.
    super.unbind();
  }
}
