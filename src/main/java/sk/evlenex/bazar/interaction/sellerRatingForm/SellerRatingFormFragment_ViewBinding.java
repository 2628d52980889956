/*
 * Connects the views of an inflated seller rating form layout to the fragment's fields, and sends
 * confirm button clicks to the fragment's send-rating handler. The constructor looks up every view
 * by ID in the given source view and stores it on the target. unbind reverses that: it clears
 * every field and removes the click listener. Call unbind only once, after the constructor; a
 * second call throws.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wefika.flowlayout.FlowLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class SellerRatingFormFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; unbind sets it to null, and a null value marks
   * the bindings as already cleared.
   */
  private SellerRatingFormFragment target;

  /**
   * Holds the confirm button view so unbind can detach its click listener after the fragment's
   * field has been cleared.
   */
  private View innerConfirmButtonView;

  public SellerRatingFormFragment_ViewBinding(final SellerRatingFormFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is missing from the layout or
    // the view has another type; the quoted string names the field in that error.
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.seller_rating_form_rating_type_container, "field 'buttonsContainer'", FlowLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.seller_add_rating_name_and_surname, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.seller_add_rating_phone, "field 'phone'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.seller_add_rating_email, "field 'email'", EditText.class);
    target.nameWrapper = Utils.findRequiredViewAsType(source, R.id.seller_add_rating_name_and_surname_text_layout, "field 'nameWrapper'", TextInputLayout.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.seller_add_rating_email_text_layout, "field 'emailWrapper'", TextInputLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.seller_add_rating_content, "field 'content'", EditText.class);
    target.numberVerifiedStatus = Utils.findRequiredViewAsType(source, R.id.input_text_phone_validation_text_info, "field 'numberVerifiedStatus'", TextView.class);
    target.inputSwitchTextView = Utils.findRequiredViewAsType(source, R.id.input_switch_view_text_view, "field 'inputSwitchTextView'", TextView.class);
    target.inputSwitchButton = Utils.findRequiredViewAsType(source, R.id.input_switch_view_switch_button, "field 'inputSwitchButton'", SwitchCompat.class);
    // Bound as a plain View, so no cast is checked for this field.
    target.switchContainer = Utils.findRequiredView(source, R.id.switch_container, "field 'switchContainer'");
    target.wrapperView = Utils.findRequiredViewAsType(source, R.id.seller_rating_wrapper, "field 'wrapperView'", ScrollView.class);
    target.gdprTextView = Utils.findRequiredViewAsType(source, R.id.gdpr_textview, "field 'gdprTextView'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'innerConfirmButton' and method 'onSendRatingButtonClick'");
    target.innerConfirmButton = Utils.castView(view, R.id.inner_button_two_text, "field 'innerConfirmButton'", WaitingButton.class);
    innerConfirmButtonView = view;
    // The debouncing listener drops a repeated click that arrives while an earlier one is still
    // pending, so a fast double tap runs the send handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendRatingButtonClick();
      }
    });
    target.deviderName = Utils.findRequiredView(source, R.id.advanced_search_input_divider_name, "field 'deviderName'");
    target.deviderPhone = Utils.findRequiredView(source, R.id.advanced_search_input_divider_phone, "field 'deviderPhone'");
    target.deviderEmail = Utils.findRequiredView(source, R.id.advanced_search_input_divider_email, "field 'deviderEmail'");
    target.deviderContent = Utils.findRequiredView(source, R.id.advanced_search_input_divider_content, "field 'deviderContent'");
    target.rulesErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'rulesErrorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerRatingFormFragment target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonsContainer = null;
    target.name = null;
    target.phone = null;
    target.email = null;
    target.nameWrapper = null;
    target.emailWrapper = null;
    target.content = null;
    target.numberVerifiedStatus = null;
    target.inputSwitchTextView = null;
    target.inputSwitchButton = null;
    target.switchContainer = null;
    target.wrapperView = null;
    target.gdprTextView = null;
    target.innerConfirmButton = null;
    target.deviderName = null;
    target.deviderPhone = null;
    target.deviderEmail = null;
    target.deviderContent = null;
    target.rulesErrorTextView = null;

    // Detaching the listener releases the anonymous listener, which captured the fragment, from
    // the button view.
    innerConfirmButtonView.setOnClickListener(null);
    innerConfirmButtonView = null;
  }
}
