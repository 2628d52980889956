/*
 * Connects NewThreadActivity's annotated fields to views in its layout. The one-argument
 * constructor searches the window's decor view. The two-argument one lets the base toolbar binding
 * run first, then looks up each field by id, failing if a view is missing or of the wrong type,
 * and routes debounced submit-button clicks to onSubmitClick. unbind clears the fields and the
 * click handler before delegating to the base binding, and throws if called twice.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseToolbarActivity_ViewBinding;

public class NewThreadActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private NewThreadActivity target;

  private View submitButtonView;

  public NewThreadActivity_ViewBinding(NewThreadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewThreadActivity_ViewBinding(final NewThreadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageEditText'", EditText.class);
    target.senderNameEditText = Utils.findRequiredViewAsType(source, R.id.message_sender_name_text, "field 'senderNameEditText'", EditText.class);
    target.senderPhoneEditText = Utils.findRequiredViewAsType(source, R.id.sender_phone_text, "field 'senderPhoneEditText'", EditText.class);
    target.senderMailEditText = Utils.findRequiredViewAsType(source, R.id.sender_mail_text, "field 'senderMailEditText'", EditText.class);
    target.senderMailLayout = Utils.findRequiredViewAsType(source, R.id.sender_mail_layout, "field 'senderMailLayout'", TextInputLayout.class);
    target.senderPhoneLayout = Utils.findRequiredViewAsType(source, R.id.sender_phone_layout, "field 'senderPhoneLayout'", TextInputLayout.class);
    target.senderNameLayout = Utils.findRequiredViewAsType(source, R.id.message_sender_name_layout, "field 'senderNameLayout'", TextInputLayout.class);
    target.messageTextLayout = Utils.findRequiredViewAsType(source, R.id.message_text_layout, "field 'messageTextLayout'", TextInputLayout.class);
    // One view serves both as the waitingButton field and as the click source, so it is found once
    // and cast separately.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'waitingButton' and method 'onSubmitClick'");
    target.waitingButton = Utils.castView(view, R.id.submit_button, "field 'waitingButton'", WaitingButton.class);
    // Kept so that unbind can remove the listener after the target's field has been nulled.
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // These two lookups come after the click wiring but are equally required; a missing id fails
    // construction.
    target.messageFooterTextView = Utils.findRequiredViewAsType(source, R.id.message_footer_text_view, "field 'messageFooterTextView'", TextView.class);
    target.gdprTextView = Utils.findRequiredViewAsType(source, R.id.gdpr_textview, "field 'gdprTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewThreadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.messageEditText = null;
    target.senderNameEditText = null;
    target.senderPhoneEditText = null;
    target.senderMailEditText = null;
    target.senderMailLayout = null;
    target.senderPhoneLayout = null;
    target.senderNameLayout = null;
    target.messageTextLayout = null;
    target.waitingButton = null;
    target.messageFooterTextView = null;
    target.gdprTextView = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    // The base binding is released last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
