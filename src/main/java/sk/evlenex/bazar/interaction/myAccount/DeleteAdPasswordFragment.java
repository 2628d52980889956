/*
 * Shows a blurred overlay where the owner types an ad's password to delete the ad for a chosen
 * reason. The ad and reason id travel in the argument bundle from newInstance and are moved into
 * the view model in onViewCreated; the submit and restore actions later read them from there. A
 * text watcher keeps the submit button inactive until the password has at least seven characters.
 * Submitting closes the screen and passes the ad, reason and password to the host's removeMyAd.
 * The restore button starts password recovery in the base class, whose mail or SMS result arrives
 * as a callback that opens the matching dialog.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseVerifyFragment;
import sk.evlenex.bazar.viewModel.DeleteAdPasswordFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.DeleteAdPasswordFragmentView;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Fragment for entering advert password.
 * Use the {@link DeleteAdPasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class DeleteAdPasswordFragment
		extends BaseVerifyFragment<DeleteAdPasswordFragmentViewModel, DeleteAdPasswordFragmentView>
		implements DeleteAdPasswordFragmentView{
	/**
	 * Bundle keys for the ad preview and the delete reason id, written by newInstance and read in
	 * onViewCreated.
	 */
	private static final String KEY_ADPREVIEW = "adpreview_key";
	private static final String KEY_REASONID = "reasonid_key";
	@BindView(R.id.ad_password_input)
	protected EditText passwordField;

	@BindView(R.id.inner_button_two_text)
	protected WaitingButton secondButtonText;

	@BindView(R.id.edit_delete_password_wrapper)
	protected TextInputLayout passwordWrapper;

	@BindView(R.id.input_text_password_preview_imageview)
	protected ImageView passwordPreviewImageView;

	private String adPass;

	private OnDeleteAdPasswordFragmentInteractionListener listener;


	public DeleteAdPasswordFragment() {
		// The blurry behaviour draws on the blurred image and its blue and red layers from this
		// layout.
		behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
	}

	private void handleButtonState(WaitingButton.WaitingButtonStates state) {
		secondButtonText.setState(state);
	}

	private void handleWaitingButtonState() {
		WaitingButton.WaitingButtonStates newState;
		// Seven characters is the minimum. "abc1234" has length 7 and activates the button;
		// "abc123" has length 6 and leaves it inactive. onSubmitBtnClick checks the same limit.
		if (passwordField.getText().toString().length() < 7)
			newState = WaitingButton.WaitingButtonStates.INACTIVE;
		else
			newState = WaitingButton.WaitingButtonStates.ACTIVE;
		handleButtonState(newState);
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param ad Ad preview.
	 * @param adDeleteReasonId Id of the reason for deleting the ad.
	 * @return A new instance of fragment DeleteAdPasswordFragment.
	 */
	public static DeleteAdPasswordFragment newInstance(AdPreview ad, int adDeleteReasonId) {
		DeleteAdPasswordFragment fragment = new DeleteAdPasswordFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_ADPREVIEW, ad);
		args.putInt(KEY_REASONID, adDeleteReasonId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Method for setting new listener for see password feature.
	 */
	private void setSeePasswordListener() {
		// The password shows in plain text only while the eye icon is held. A null transformation
		// reveals it, and a new PasswordTransformationMethod masks it again on release or cancel,
		// so dragging off the icon also hides it. Returning true consumes every event, which is
		// why the pressed state is set by hand.
		passwordPreviewImageView.setOnTouchListener((view, event) -> {
			int action = event.getAction();

			// Masking strips the pointer index bits so that only the action kind is compared.
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					view.setPressed(true);
					passwordField.setTransformationMethod(null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					view.setPressed(false);
					passwordField.setTransformationMethod(new PasswordTransformationMethod());
					break;
			}
			return true;
		});
	}

	@Override
	protected BaseInteractionListener getInteractionListener() {
		return listener;
	}

	@Override
	public Class<DeleteAdPasswordFragmentViewModel> getViewModelClass() {
		return DeleteAdPasswordFragmentViewModel.class;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnDeleteAdPasswordFragmentInteractionListener) {
			listener = (OnDeleteAdPasswordFragmentInteractionListener) context;
			setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener());
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnDeleteAdReasonFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@OnClick(R.id.restore_password_button)
	protected void onRestorePasswordClick() {
		// The view model may be absent. getAdPreview relies on the ad set in onViewCreated.
		if(getViewModel() != null)
			restorePassword(getViewModel().getAdPreview().getId());
	}

	@Override
	public void onRestoreViaMail() {
		createMailDialog();
	}

	@Override
	public void onRestoreViaSms(RestoreAdPasswordRequest.Result.Data data) {
		createSmsDialog(data);
	}

	@OnClick(R.id.inner_button_two_text)
	protected void onSubmitBtnClick() {
		// A too-short password shows an info notification and changes nothing else.
		if (passwordField.getText().length() < 7) {
			makeNotification(getResources().getString(R.string.too_short_pass),
					NotificationMessage.INFO,
					NotificationMessage.LENGTH_SHORT);
		} else {
			// The activity's back handling runs first. Then the button shows progress, and the
			// host removes the ad with the typed password as the authorisation value.
			getActivity().onBackPressed();
			secondButtonText.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
			listener.removeMyAd(getViewModel().getAdPreview(), getViewModel().getAdDeleteReasonId(), passwordField.getText().toString());
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		setModelView(this);
		secondButtonText.setText(R.string.ad_password_submit_btn_text);

		// Only onTextChanged reacts, checking the button state again after every edit.
		passwordField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				handleWaitingButtonState();
			}
		});
		passwordWrapper.setHint(getString(R.string.delete_ad_password_input_hint));

		// The arguments must come from newInstance; a missing reason id reads as 0 from getInt.
		getViewModel().setAdPreview((AdPreview) getArguments().getSerializable(KEY_ADPREVIEW));
		getViewModel().setAdDeleteReasonId(getArguments().getInt(KEY_REASONID));
		setSeePasswordListener();
	}

	public void setAdPass(String adPass) {
		this.adPass = adPass;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_edit_delete_ad_password;
	}

	public interface OnDeleteAdPasswordFragmentInteractionListener extends BaseInteractionListener {

		/**
		 * Called once per valid submit with the ad, the reason id and the typed password.
		 */
		void removeMyAd(AdPreview adInfo, int reasonId, String autorizationValue);
	}
}
