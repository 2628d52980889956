/*
 * Wires a PhoneVerificationFragment's fields to views looked up in a given root view, and sends
 * two button clicks to the fragment's retry and SMS-code handlers. unbind later clears every field
 * and detaches both click listeners. The constructor runs once per root view. unbind may run only
 * once, because a second call throws.
 */
package sk.evlenex.bazar.interaction.addAd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class PhoneVerificationFragment_ViewBinding implements Unbinder {
  private PhoneVerificationFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on, because the
   * fragment's own field is nulled before that happens.
   */
  private View retryButtonView;

  private View submitButtonView;

  public PhoneVerificationFragment_ViewBinding(final PhoneVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.informationText = Utils.findRequiredViewAsType(source, R.id.phone_verify_information_text, "field 'informationText'", TextView.class);
    // A required lookup throws if the id is missing from source, so a layout without any of these
    // ids fails here at binding time instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.register_button, "field 'retryButton' and method 'onRetryVerifyClick'");
    target.retryButton = Utils.castView(view, R.id.register_button, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not start
    // onRetryVerifyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryVerifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'submitButton' and method 'onSendSmsCodeClick'");
    target.submitButton = Utils.castView(view, R.id.inner_button_two_text, "field 'submitButton'", WaitingButton.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendSmsCodeClick();
      }
    });
    target.codeInputField = Utils.findRequiredViewAsType(source, R.id.phone_verify_input_text_field, "field 'codeInputField'", EditText.class);
    target.blurredImageLayer = Utils.findRequiredView(source, R.id.blurred_image_blue_layer, "field 'blurredImageLayer'");
    target.successImage = Utils.findRequiredViewAsType(source, R.id.phone_verify_success_icon, "field 'successImage'", ImageView.class);
    target.codeInputWrapper = Utils.findRequiredViewAsType(source, R.id.prone_verify_input_text_field_wrapper, "field 'codeInputWrapper'", TextInputLayout.class);
    target.codeInputWrapperDivider = Utils.findRequiredView(source, R.id.advanced_search_input_divider, "field 'codeInputWrapperDivider'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before any clearing, so a repeated
    // unbind reaches the exception instead of clearing again.
    PhoneVerificationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.informationText = null;
    target.retryButton = null;
    target.submitButton = null;
    target.codeInputField = null;
    target.blurredImageLayer = null;
    target.successImage = null;
    target.codeInputWrapper = null;
    target.codeInputWrapperDivider = null;

    // The saved views still hold the anonymous listeners, and each listener captures the fragment;
    // removing them stops the views from keeping the fragment reachable.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
