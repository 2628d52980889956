/*
 * Binds WaitingButton's required progress bar, inner button and label, plus the optional logo,
 * from a view root, and clears them again on unbind. CountWaitingButton's binding calls this
 * constructor first and this unbind last.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class WaitingButton_ViewBinding implements Unbinder {
  private WaitingButton target;

  public WaitingButton_ViewBinding(WaitingButton target) {
    // Searches the target itself for the views.
    this(target, target);
  }

  public WaitingButton_ViewBinding(WaitingButton target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.waiting_com_progressBar, "field 'progressBar'", ProgressBar.class);
    target.greenButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text_relative_button, "field 'greenButton'", RelativeLayout.class);
    // A plain findViewById leaves the logo null when a layout lacks it, which is why setBackground
    // checks for null.
    target.view = source.findViewById(R.id.waiting_com_logo);
    target.textView = Utils.findRequiredViewAsType(source, R.id.waiting_com_textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitingButton target = this.target;
    // The first unbind drops the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.greenButton = null;
    target.view = null;
    target.textView = null;
  }
}
