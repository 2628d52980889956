/*
 * Binds the password screen's submit button, password field, hint wrapper and eye icon into the
 * fragment. Submit and restore clicks go through debouncing listeners. The base binding runs
 * first, so base-class fields are set before these. unbind clears these fields and listeners, then
 * hands over to the base unbind.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseVerifyFragment_ViewBinding;

public class DeleteAdPasswordFragment_ViewBinding extends BaseVerifyFragment_ViewBinding {
  private DeleteAdPasswordFragment target;

  private View submitButtonView;

  private View restorePasswordButtonView;

  public DeleteAdPasswordFragment_ViewBinding(final DeleteAdPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'secondButtonText' and method 'onSubmitBtnClick'");
    target.secondButtonText = Utils.castView(view, R.id.inner_button_two_text, "field 'secondButtonText'", WaitingButton.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitBtnClick();
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one step and fails if the
    // id is missing or the type differs.
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.ad_password_input, "field 'passwordField'", EditText.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.edit_delete_password_wrapper, "field 'passwordWrapper'", TextInputLayout.class);
    target.passwordPreviewImageView = Utils.findRequiredViewAsType(source, R.id.input_text_password_preview_imageview, "field 'passwordPreviewImageView'", ImageView.class);
    // The restore button has no field. Only its view is kept, so that unbind can remove the click
    // listener.
    view = Utils.findRequiredView(source, R.id.restore_password_button, "method 'onRestorePasswordClick'");
    restorePasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRestorePasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAdPasswordFragment target = this.target;
    // A second unbind throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondButtonText = null;
    target.passwordField = null;
    target.passwordWrapper = null;
    target.passwordPreviewImageView = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    restorePasswordButtonView.setOnClickListener(null);
    restorePasswordButtonView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
