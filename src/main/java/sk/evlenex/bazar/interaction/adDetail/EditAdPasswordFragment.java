/*
 * Asks for an ad's password before an anonymous ad can be edited, and offers recovery of that
 * password. The ad id comes from the arguments in onCreate. The submit click checks the length
 * locally, then the view model verifies the password with the server and calls back
 * onPasswordCheckSuccess or onPasswordCheckFailure. Success hands the id and password to the host
 * activity through editMyAd. Recovery starts through the base class's restorePassword, and
 * onRestoreViaMail and onRestoreViaSms open the matching dialogs.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseVerifyFragment;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.util.NotificationMessage;

public class EditAdPasswordFragment extends
        BaseVerifyFragment<EditAdPasswordFragmentViewModel, EditAdPasswordFragmentView> implements
        EditAdPasswordFragmentView {

    @BindView(R.id.ad_password_input)
    protected EditText passwordField;
    @BindView(R.id.input_text_password_preview_imageview)
    protected ImageView passwordPreviewImageView;
    @BindView(R.id.edit_delete_password_wrapper)
    protected TextInputLayout passwordWrapper;
    @BindView(R.id.inner_button_two_text)
    protected WaitingButton confirmButton;

    /**
     * Id of the ad being unlocked. It is read from the arguments in onCreate, so it survives
     * re-creation of the fragment.
     */
    private long adId;

    private OnEditAdPasswordFragmentInteractionListener listener;

    /**
     * Stores the id in the arguments bundle under adId, the key onCreate reads.
     */
    public static EditAdPasswordFragment newInstance(long adId) {
        EditAdPasswordFragment fragment = new EditAdPasswordFragment();
        Bundle args = new Bundle();
        args.putLong("adId", adId);
        fragment.setArguments(args);
        return fragment;
    }

    public EditAdPasswordFragment() {
        behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer,
                R.id.blurred_image_red_layer);

    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<EditAdPasswordFragmentViewModel> getViewModelClass() {
        return EditAdPasswordFragmentViewModel.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_edit_delete_ad_password;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditAdPasswordFragment.OnEditAdPasswordFragmentInteractionListener) {
            listener = (OnEditAdPasswordFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnEditAdPasswordFragmentInteractionListener");
        }
        setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adId = getArguments().getLong("adId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

        // Stops the window resizing for the keyboard, undoing the resize mode set in onStart.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);
        // Gives the shared button and field hint this screen's texts.
        confirmButton.setText(R.string.ad_password_submit_btn_text);
        passwordWrapper.setHint(getString(R.string.edit_ad_password_hint));
        setSeePasswordListener();

    }

    @OnClick
    protected void onSubmitBtnClick() {
        // Passwords shorter than 7 characters are rejected locally without a request: 6 characters
        // show the too-short notice, while 7 go on to checkPassword. No request is sent when the
        // view model is unavailable.
        if (passwordField.getText().length() < 7) {
            makeNotification(getResources().getString(R.string.too_short_pass),
                    NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
        } else if (getViewModel() != null) {
            getViewModel().checkPassword(adId, passwordField.getText().toString());
        }
    }

    @OnClick
    protected void onRestorePasswordClick() {
        // Recovery needs the view model; without one the click does nothing.
        if (getViewModel() != null) {
            restorePassword(adId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is started, the window resizes for the keyboard, so the layout
        // shrinks to the space above it.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSeePasswordListener() {
        passwordPreviewImageView.setOnTouchListener((view, event) -> {
            // ACTION_MASK strips the pointer index bits so only the action type is compared.
            // Pressing removes the transformation and shows the password as plain text; releasing
            // or cancelling masks it again.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    view.setPressed(true);
                    passwordField.setTransformationMethod(null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setPressed(false);
                    passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the gesture coming to this listener, so the release that
            // hides the password is delivered.
            return true;
        });
    }

    public void createAlertDialog() {
        // Shows a fixed error message with one neutral OK button that only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom).create();
        alertDialog.setMessage(getString(R.string.ad_edit_password_error_text));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void onPasswordCheckSuccess(long id, String pass) {
        // Hides the keyboard before the host takes over with the checked password.
        Ui.hideKeyboardAndClearFocus(getActivity());
        listener.editMyAd(id, pass);
    }

    @Override
    public void onPasswordCheckFailure(String message) {
        // Shows the same alert for any failure.
        createAlertDialog();
    }


    @Override
    public void onRestoreViaMail() {
        createMailDialog();
    }


    @Override
    public void onRestoreViaSms(RestoreAdPasswordRequest.Result.Data data) {
        createSmsDialog(data);
    }


    /**
     * Must be implemented by the host activity; onAttach throws otherwise.
     */
    public interface OnEditAdPasswordFragmentInteractionListener extends BaseInteractionListener {
        void editMyAd(long adId, String password);
    }


}
