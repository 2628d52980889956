/*
 * Shows a blurred overlay that checks a phone number by SMS code. onViewCreated asks the view
 * model to start validation, and outcomes return through the view callbacks, which rewrite the
 * information text and animate the colour layer blue or red. The user can type a five-character
 * code, resend it after a 30 second lockout, or have a received code passed in through
 * onSmsCodeReceivedAutomatically. On success a check icon fades in and the blurry behaviour
 * closes. When the behaviour's listener reports the end of its animation, the host activity
 * receives phoneValidationResult with the current isPhoneNumberVerify value.
 */
package sk.evlenex.bazar.interaction.addAd;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.bazar.behaviour.BaseBlurryBehaviour;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.PhoneVerificationFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.PhoneVerificationFragmentView;
import sk.evlenex.isbase.util.NotificationMessage;

public class PhoneVerificationFragment extends CoreFragment<PhoneVerificationFragmentViewModel,
		PhoneVerificationFragmentView> implements PhoneVerificationFragmentView {

	private static final String KEY_PHONE_NUMBER = "phone_number_key";

	@BindView(R.id.blurred_image_blue_layer)
	View blurredImageLayer;

	@BindView(R.id.phone_verify_information_text)
	TextView informationText;

	@BindView(R.id.inner_button_two_text)
	WaitingButton submitButton;

	@BindView(R.id.register_button)
	Button retryButton;

	@BindView(R.id.phone_verify_input_text_field)
	EditText codeInputField;

	@BindView(R.id.advanced_search_input_divider)
	View codeInputWrapperDivider;

	@BindView(R.id.prone_verify_input_text_field_wrapper)
	TextInputLayout codeInputWrapper;

	@BindView(R.id.phone_verify_success_icon)
	ImageView successImage;

	private String phoneNumber;

	private OnPhoneVerificationFragmentInteractionListener listener;

	/**
	 * Becomes true only in smsSuccessfullyVerified and is reset by the wrong-code and expired-code
	 * callbacks. Its value at the end of the animation is what the host receives.
	 */
	private boolean isPhoneNumberVerify = false;

	public PhoneVerificationFragment() {
		// The behaviour is set in the constructor with the image id and two colour layer ids. The
		// colour helpers below cast it to BaseBlurryBehaviour.
		behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
	}

	public static PhoneVerificationFragment newInstance(String phoneNumber) {
		final PhoneVerificationFragment fragment = new PhoneVerificationFragment();
		Bundle args = new Bundle();
		args.putString(KEY_PHONE_NUMBER, phoneNumber);
		fragment.setArguments(args);
		return fragment;
	}

	private void setBackgroundColorTo(BaseBlurryBehaviour.BackgroundColor backgroundColor) {
		((BaseBlurryBehaviour) getBehaviour()).setLayerColorTo(backgroundColor);
	}

	private void setBackgroundColorWithAnimTo(BaseBlurryBehaviour.BackgroundColor backgroundColor) {
		((BaseBlurryBehaviour) getBehaviour()).setLayerColorByAnim(backgroundColor);
	}

	@Override
	protected BaseInteractionListener getInteractionListener() {
		return listener;
	}

	@Override
	public Class<PhoneVerificationFragmentViewModel> getViewModelClass() {
		return PhoneVerificationFragmentViewModel.class;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement the listener, or attaching throws. The behaviour listener
		// installed here is the only place that reports the result to the host.
		if (context instanceof OnPhoneVerificationFragmentInteractionListener) {
			listener = (OnPhoneVerificationFragmentInteractionListener) context;
			setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener() {
				@Override
				public void onAnimationEnd() {
					super.onAnimationEnd();
					listener.phoneValidationResult(isPhoneNumberVerify);
				}
			});
		}
		else {
			throw new RuntimeException(context.toString()
					+ " must implement OnPhoneVerificationFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		if (getArguments() != null) {
			// The phone number is required and comes only from newInstance's arguments. If it is
			// missing, creation fails at once instead of later, when validation starts.
			phoneNumber = getArguments().getString(KEY_PHONE_NUMBER, null);
		}
		if (phoneNumber == null) {
			throw new IllegalStateException("Phone number is not set");
		}
		if (getActivity() != null) {
			// Resize mode shrinks the window when the keyboard opens, which keeps the code field
			// visible.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@OnClick
	public void onRetryVerifyClick() {
		// Retry stays disabled for 30000 ms so that resends are throttled. The SMS-sent preference
		// is cleared before validation starts again.
		retryButton.setEnabled(false);
		retryButton.postDelayed(() -> retryButton.setEnabled(true), 30000);
		AppPrefs.getInstance().setVerifySmsSent(false);
		getViewModel().startPhoneValidation(phoneNumber);
		setBackgroundColorWithAnimTo(BaseBlurryBehaviour.BackgroundColor.BLUE);
		if (getActivity() != null)
			Ui.hideKeyboardAndClearFocus(getActivity());
	}

	@OnClick
	public void onSendSmsCodeClick() {
		String verifyCode = codeInputField.getText().toString();

		// Only a code of exactly five characters goes to the view model. For example, "1234" or
		// "123456" shows the format alert and turns the layer red without any request.
		if (verifyCode.length() == 5) {
			getViewModel().sendVerifyCode(phoneNumber, verifyCode);
		}
		else {
			makeNotification(App.getAppContext().getResources().getString(R.string.phone_verify_wrong_code_format),
					NotificationMessage.ALERT,
					NotificationMessage.LENGTH_SHORT);
			setBackgroundColorWithAnimTo(BaseBlurryBehaviour.BackgroundColor.RED);
		}
		if (getActivity() != null)
			Ui.hideKeyboardAndClearFocus(getActivity());
	}

	public void onSmsCodeReceivedAutomatically(String code) {
		// Uses the view model's silent variant and skips the length check made in
		// onSendSmsCodeClick.
		getViewModel().sendVerifyCodeSilently(phoneNumber, code);
	}

	@Override
	public void onVerifyRequestResult(boolean success) {
		if (success) {
			// The phone number is inserted into the HTML string through String.format and then
			// rendered.
			informationText.setText(FormUtils.fromHtml(String.format(App.getAppContext().getResources().getString(R.string.phone_verify_send_sms_text), phoneNumber)));
		}
		else {
			informationText.setText(FormUtils.fromHtml(String.format(App.getAppContext().getResources().getString(R.string.phone_verify_send_sms_failed_text), phoneNumber)));
		}

		setBackgroundColorWithAnimTo(success ? BaseBlurryBehaviour.BackgroundColor.BLUE : BaseBlurryBehaviour.BackgroundColor.RED);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setModelView(this);
		// Validation starts on each view creation. The text below shows the sent message before
		// any result, and onVerifyRequestResult overwrites it.
		getViewModel().startPhoneValidation(phoneNumber);
		informationText.setText(FormUtils.fromHtml(String.format(App.getAppContext().getResources().getString(R.string.phone_verify_send_sms_text), phoneNumber)));
		retryButton.setText(FormUtils.fromHtml(App.getAppContext().getResources().getString(R.string.phone_verify_retry_send_code_button_text)));
		submitButton.setText(FormUtils.fromHtml(App.getAppContext().getResources().getString(R.string.phone_verify_submit_button_text)));
		setBackgroundColorTo(BaseBlurryBehaviour.BackgroundColor.BLUE);
		successImage.setVisibility(View.GONE);
		// On focus the field and its divider move up 200 px and the information text fades out;
		// losing focus reverses it. translationYBy is relative, so each gain must be matched by a
		// loss to return to the starting position.
		codeInputField.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				informationText.animate().alpha(0).start();
				codeInputWrapper.animate().translationYBy(-200).start();
				codeInputWrapperDivider.animate().translationYBy(-200).start();
			}
			else {
				informationText.animate().alpha(1).start();
				codeInputWrapper.animate().translationYBy(200).start();
				codeInputWrapperDivider.animate().translationYBy(200).start();
			}
		});
	}

	@Override
	public void smsCodeExpired() {
		informationText.setText(FormUtils.fromHtml(App.getAppContext().getResources().getString(R.string.phone_verify_expired_code_warning)));
		setBackgroundColorWithAnimTo(BaseBlurryBehaviour.BackgroundColor.RED);
		this.isPhoneNumberVerify = false;
	}

	@Override
	public void smsCodeWrong() {
		informationText.setText(FormUtils.fromHtml(App.getAppContext().getResources().getString(R.string.phone_verify_wrong_code_warning)));
		setBackgroundColorWithAnimTo(BaseBlurryBehaviour.BackgroundColor.RED);

		this.isPhoneNumberVerify = false;
	}

	@Override
	public void smsSuccessfullyVerified(String code) {
		setBackgroundColorWithAnimTo(BaseBlurryBehaviour.BackgroundColor.BLUE);
		this.isPhoneNumberVerify = true;

		successImage.setVisibility(View.VISIBLE);
		successImage.setAlpha(0.f);

		final String enteredCode = String.valueOf(codeInputField.getText());
		// The field is filled only when it is empty, as happens with an automatically received
		// code; a code the user typed is left as it is.
		if ("".equals(enteredCode)) {
			codeInputField.setText(code);
			codeInputField.clearFocus();
			listener.hideKeyboardAndClearFocus();
		}

		final AnimatorSet set = new AnimatorSet();
		// AnimatorSet.setDuration overrides the child's 800 ms, so the icon fades from 0 to 1 over
		// 1200 ms. For example, when verification happens at 0 ms, the fade starts at 2000 ms and
		// the behaviour closes at about 3200 ms.
		set.playTogether(Glider.glide(Skill.ExpoEaseOut, 800, ObjectAnimator.ofFloat(successImage, "alpha",
																					successImage.getAlpha(),
																					1f)));
		set.setDuration(1200);
		set.addListener(new AnimationEndListener() {
			@Override
			public void onEnd(Animator animation) {
				((BaseBlurryBehaviour) getBehaviour()).onClose();
			}
		});
		new Handler().postDelayed(set::start, 2000);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_phone_validation;
	}

	@Override
	protected String getScreenTagForGoogleAnalytics() {
		// Screen name reported to analytics for this overlay.
		return "pridanie-inzeratu-overenie-tel-cisla";
	}

	/**
	 * The host implements this interface. It clears focus when a code is filled in automatically
	 * and receives the final result after the closing animation.
	 */
	public interface OnPhoneVerificationFragmentInteractionListener extends BaseInteractionListener {
		void hideKeyboardAndClearFocus();

		void phoneValidationResult(boolean success);
	}
}
