/*
 * Wires EditAdPasswordFragment's fields and its submit and restore clicks to views in the inflated
 * layout, on top of the bindings of BaseVerifyFragment_ViewBinding, and undoes them on unbind.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseVerifyFragment_ViewBinding;

public class EditAdPasswordFragment_ViewBinding extends BaseVerifyFragment_ViewBinding {

    private EditAdPasswordFragment target;

    private View view7f0a0165;
    private View view7f0a0252;

    public EditAdPasswordFragment_ViewBinding(final EditAdPasswordFragment target, View source) {
        // The base binding runs first, so base-class fields are bound before this class's own.
        super(target, source);
        this.target = target;

        View view;
        // The confirm button is both stored in a field and wired to onSubmitBtnClick. The same
        // view is also kept here so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'confirmButton' and method 'onSubmitBtnClick'");
        target.confirmButton = Utils.castView(view, R.id.inner_button_two_text, "field 'confirmButton'", WaitingButton.class);
        view7f0a0165 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before they reach the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitBtnClick();
            }
        });
        target.passwordField = Utils.findRequiredViewAsType(source, R.id.ad_password_input, "field 'passwordField'", EditText.class);
        target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.edit_delete_password_wrapper, "field 'passwordWrapper'", TextInputLayout.class);
        target.passwordPreviewImageView = Utils.findRequiredViewAsType(source, R.id.input_text_password_preview_imageview, "field 'passwordPreviewImageView'", ImageView.class);
        // The restore button is only wired for clicks; no fragment field holds it.
        view = Utils.findRequiredView(source, R.id.restore_password_button, "method 'onRestorePasswordClick'");
        view7f0a0252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestorePasswordClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditAdPasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.confirmButton = null;
        target.passwordField = null;
        target.passwordWrapper = null;
        target.passwordPreviewImageView = null;

        // Listeners are detached so the views no longer reach the fragment after unbinding.
        view7f0a0165.setOnClickListener(null);
        view7f0a0165 = null;
        view7f0a0252.setOnClickListener(null);
        view7f0a0252 = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
