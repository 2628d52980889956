/*
 * Binds LoginFragment's views by ID and wires the Facebook button's click to
 * onFacebookButtonClickListener. The constructor lets the base binding run first, then looks up
 * each view under source. It keeps the Facebook view so unbind can detach its listener. unbind
 * nulls the fields, removes that listener and calls the base unbind last; a second call throws.
 */
package sk.evlenex.bazar.interaction.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.FaceBookButton;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseVerifyFragment_ViewBinding;

/**
 * Butterknife View binding for View: {@link LoginFragment}
 */
public class LoginFragment_ViewBinding extends BaseVerifyFragment_ViewBinding {

    private LoginFragment target;

    /**
     * Kept only so unbind can clear the click listener after target.facebookLoginButton has been
     * nulled.
     */
    private View facebookLoginView;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        super(target, source);
        this.target = target;

        target.login = Utils.findRequiredViewAsType(source, R.id.login_login, "field 'login'", EditText.class);
        target.pass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'pass'", EditText.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);

        // The view is found once as a plain View to receive the click listener and is then cast
        // for the field, so a wrong type fails with the field named in the message.
        View facebookLoginButton = Utils.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton' and method 'onFacebookButtonClickListener'");
        target.facebookLoginButton = Utils.castView(facebookLoginButton, R.id.facebook_login_button, "field 'facebookLoginButton'", FaceBookButton.class);
        this.facebookLoginView = facebookLoginButton;

        // The debouncing listener ignores rapid repeat clicks, so one quick series of taps does
        // not start several Facebook logins.
        facebookLoginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFacebookButtonClickListener();
            }
        });

        // This view has no type check, since the field holds a plain View.
        target.separatorLineFragmentLogin = Utils.findRequiredView(source, R.id.separator_line_fragment_login, "field 'separatorLineFragmentLogin'");
        target.restorePasswordButton = Utils.findRequiredViewAsType(source, R.id.restore_password_button, "field 'restorePasswordButton'", Button.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.inner_button_two_text, "field 'loginButton'", WaitingButton.class);
        target.spacer = Utils.findRequiredViewAsType(source, R.id.spacer_fragment_login, "field 'spacer'", Space.class);
        target.passwordPreviewImageView = Utils.findRequiredViewAsType(source, R.id.password_preview_imageview, "field 'passwordPreviewImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Nulling target first marks the binding as spent, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.pass = null;
        target.registerButton = null;
        target.facebookLoginButton = null;
        target.separatorLineFragmentLogin = null;
        target.restorePasswordButton = null;
        target.loginButton = null;
        target.spacer = null;
        target.passwordPreviewImageView = null;

        // Removing the listener drops its reference to target, so the button no longer calls into
        // a fragment whose views have been cleared.
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;

        super.unbind();
    }
}
