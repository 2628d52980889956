/*
 * Fills the login form fragment's view fields from a root view and routes debounced clicks on the
 * buttons container to its form submit handler. The parent binding is set up first and torn down
 * last, and unbind may run only once.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseVerifyFragment_ViewBinding;

public class MyAdsLoginFragment_ViewBinding extends BaseVerifyFragment_ViewBinding {

    private MyAdsLoginFragment target;

    private View buttonsContainerView;

    public MyAdsLoginFragment_ViewBinding(MyAdsLoginFragment target, View source) {
        super(target, source);

        this.target = target;

        target.formContainer = Utils.findRequiredViewAsType(source, R.id.my_ads_form_layout_container, "field 'formContainer'", LinearLayout.class);
        target.phoneField = Utils.findRequiredViewAsType(source, R.id.my_ads_form_phone_input, "field 'phoneField'", EditText.class);
        target.mailField = Utils.findRequiredViewAsType(source, R.id.my_ads_form_mail_input, "field 'mailField'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'loginButton'", Button.class);
        target.showAdsButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text, "field 'showAdsButton'", WaitingButton.class);
        target.spacer = Utils.findRequiredViewAsType(source, R.id.spacer_fragment_login, "field 'spacer'", Space.class);
        // Required lookups fail at once if the layout lacks the id; this view is kept only so its
        // click listener can be detached in unbind.
        buttonsContainerView = Utils.findRequiredView(source, R.id.ad_detail_buttons_container, "method 'onFormSubmitClick'");
        // Debouncing ignores further clicks while one is being handled, so a quick double tap
        // submits the form once.
        buttonsContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFormSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyAdsLoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind call fail the null check above.
        this.target = null;

        target.formContainer = null;
        target.phoneField = null;
        target.mailField = null;
        target.loginButton = null;
        target.showAdsButton = null;
        target.spacer = null;

        // The listener captures the fragment, so it is removed before the view reference is
        // dropped.
        buttonsContainerView.setOnClickListener(null);
        buttonsContainerView = null;

        super.unbind();
    }
}
