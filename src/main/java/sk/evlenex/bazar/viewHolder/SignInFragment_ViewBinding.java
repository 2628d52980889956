/*
 * Binds SignInFragment's four view fields from an inflated layout and wires the login and register
 * buttons to the fragment's click methods through debouncing listeners. It keeps the target and
 * both clickable views so that unbind can null the fields and remove the listeners. unbind may be
 * called only once.
 */
package sk.evlenex.bazar.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View view7f0a0165;

  private View view7f0a0243;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'loginButton' and method 'onLoginBtnClick'");
    target.loginButton = Utils.castView(view, R.id.inner_button_two_text, "field 'loginButton'", WaitingButton.class);
    // Kept so that unbind can detach this button's listener.
    view7f0a0165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onSignInBtnClick'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", TextView.class);
    view7f0a0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInBtnClick();
      }
    });
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sign_in_textview, "field 'subTitleTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.registerButton = null;
    target.subTitleTextView = null;
    target.titleTextView = null;

    // Removing the listeners stops later clicks from reaching the fragment after unbind.
    view7f0a0165.setOnClickListener(null);
    view7f0a0165 = null;
    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
  }
}
