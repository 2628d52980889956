/*
 * Drives a seller rating form from a SellerRatingFormViewModel. On send the inputs are copied into
 * the view model, and the view reacts to three observed values: prefilled contact data, the form
 * state and the send result. Phone verification has three values: true, false, or null while the
 * server check runs. The waitingForVerification flag ties that answer back to the send that asked
 * for it. The host activity must implement the listener interface for the rules link, a finished
 * rating and SMS verification.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.wefika.flowlayout.FlowLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.CoreLifecycleFragment;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.util.constants.AppConstants;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.RatingsResponse;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AddRatingRequest;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Form for rating a seller: rating type, name, phone, email, text and the rules switch. Before the
 * rating is sent the phone must be verified; an unverified phone goes to the host's SMS
 * verification, which calls setNumberIsVerified and sendFormAction when it succeeds.
 */
public class SellerRatingFormFragment extends CoreLifecycleFragment {

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String SELLER_INFO = "intent_tag_seller_info";
    private static final String ADVERTISEMENT_ID = "intent_tag_advertisement_id";

    @BindView(R.id.seller_rating_form_rating_type_container)
    protected FlowLayout buttonsContainer;
    @BindView(R.id.seller_add_rating_name_and_surname)
    protected EditText name;
    @BindView(R.id.seller_add_rating_phone)
    protected EditText phone;
    @BindView(R.id.seller_add_rating_email)
    protected EditText email;
    @BindView(R.id.seller_add_rating_name_and_surname_text_layout)
    protected TextInputLayout nameWrapper;
    @BindView(R.id.seller_add_rating_email_text_layout)
    protected TextInputLayout emailWrapper;
    @BindView(R.id.seller_add_rating_content)
    protected EditText content;
    @BindView(R.id.input_text_phone_validation_text_info)
    protected TextView numberVerifiedStatus;
    @BindView(R.id.input_switch_view_text_view)
    protected TextView inputSwitchTextView;
    @BindView(R.id.input_switch_view_switch_button)
    protected SwitchCompat inputSwitchButton;
    @BindView(R.id.switch_container)
    protected View switchContainer;
    @BindView(R.id.seller_rating_wrapper)
    protected ScrollView wrapperView;
    @BindView(R.id.gdpr_textview)
    protected TextView gdprTextView;
    @BindView(R.id.inner_button_two_text)
    protected WaitingButton innerConfirmButton;
    @BindView(R.id.advanced_search_input_divider_name)
    protected View deviderName;
    @BindView(R.id.advanced_search_input_divider_phone)
    protected View deviderPhone;
    @BindView(R.id.advanced_search_input_divider_email)
    protected View deviderEmail;
    @BindView(R.id.advanced_search_input_divider_content)
    protected View deviderContent;
    @BindView(R.id.error_text)
    protected TextView rulesErrorTextView;

    /**
     * The host activity, set in onAttach and cleared in onDetach; the callbacks that may run after
     * detach check it for null.
     */
    private OnSellerRatingFormFragmentInteractionListener listener;
    /**
     * Obtained through a ViewModelProvider scoped to this fragment, so a recreated fragment gets
     * the same instance back.
     */
    private SellerRatingFormViewModel viewModel;
    /**
     * Set while the server is asked whether the phone is verified; the answer arrives through the
     * model state.
     */
    private boolean waitingForVerification = false;

    /**
     * The seller must not be null, because onCreate reads its hash without a check.
     */
    public static SellerRatingFormFragment newInstance(AdDetail.User seller, long advertisementId) {
        SellerRatingFormFragment fragment = new SellerRatingFormFragment();
        Bundle args = new Bundle();
        args.putSerializable(SELLER_INFO, seller);
        args.putLong(ADVERTISEMENT_ID, advertisementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_seller_rating_form;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host cannot receive the callbacks.
        if (context instanceof OnSellerRatingFormFragmentInteractionListener) {
            listener = (OnSellerRatingFormFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSellerRatingFormFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new ViewModelFactory(new SellerFormSourceRepository()))
                .get(SellerRatingFormViewModel.class);
        // The seller hash and ad id are set on the view model again on every onCreate from the
        // same arguments.
        AdDetail.User seller = (AdDetail.User) requireArguments().getSerializable(SELLER_INFO);
        viewModel.setUserHash(seller.getHash());
        viewModel.setAdvertisementID(requireArguments().getLong(ADVERTISEMENT_ID));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRatingButtons();

        inputSwitchTextView.setText(R.string.add_form_user_information_text_agreement_check);
        // Adds the underline flag to the existing paint flags, so the label looks like a link.
        inputSwitchTextView.setPaintFlags(inputSwitchTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        inputSwitchTextView.setOnClickListener(v -> listener.onConditionLabelClick());
        // A tap anywhere on the row flips the switch.
        switchContainer.setOnClickListener(v -> inputSwitchButton.setChecked(!inputSwitchButton.isChecked()));
        gdprTextView.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.GDPR_CONDITIONS_URL))));
        innerConfirmButton.setText(getString(R.string.send));

        // These observers are tied to the view lifecycle, so they stop when the view is destroyed.
        // Each non-null account value overwrites whatever is in the three contact fields.
        viewModel.getUserAccountData().observe(getViewLifecycleOwner(), userData -> {
            if (userData != null) {
                name.setText(userData.getName());
                phone.setText(userData.getPhone());
                email.setText(userData.getEmail());
            }
        });
        viewModel.getModelState().observe(getViewLifecycleOwner(), this::onStateChanged);
        viewModel.getResult().observe(getViewLifecycleOwner(), this::onRatingResult);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.inner_button_two_text)
    protected void onSendRatingButtonClick() {
        // Hides the keyboard and clears focus, then takes the same path the host calls after SMS
        // verification.
        Ui.hideKeyboardAndClearFocus(wrapperView);
        sendFormAction();
    }

    /**
     * Sends the rating when the inputs are valid and the phone is verified; otherwise shows the
     * input errors or starts the phone check.
     */
    public void sendFormAction() {
        SellerViewModelState state = viewModel.getModelState().getValue();
        // Nothing happens until the view model has a state.
        if (state == null) {
            return;
        }
        // Trimmed before the comparison, so added spaces alone do not reset verification.
        String phoneText = phone.getText().toString().trim();
        // A changed phone has to be verified again.
        if (!phoneText.equals(state.getUserAccountData().getPhone())) {
            state.setPhoneNumberIsVerified(false);
        }
        viewModel.setName(name.getText().toString().trim());
        viewModel.setPhone(phoneText);
        viewModel.setEmail(email.getText().toString().trim());
        viewModel.setContent(content.getText().toString().trim());
        viewModel.setRulesAccepted(inputSwitchButton.isChecked());
        // Marks the form as checked, which lets onStateChanged start colouring empty required
        // fields.
        viewModel.setFormHasBeenValidated(true);

        // Invalid input stops here; the marks come from the state update.
        if (!viewModel.inputsAreFulfilledCorrectly()) {
            return;
        }
        // Boolean.TRUE.equals treats both false and null as not verified.
        if (Boolean.TRUE.equals(state.getPhoneNumberIsVerified())) {
            innerConfirmButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
            viewModel.executeAddRatingRequestAndDataCheck();
        } else {
            // null marks the check as pending; its answer sets true or false.
            state.setPhoneNumberIsVerified(null);
            // Tells onStateChanged that the next non-null verification answer belongs to this
            // send.
            waitingForVerification = true;
            viewModel.verifyPhoneNumber();
        }
    }

    /**
     * After the state is set to verified, notifyViews sends it out again, so onStateChanged shows
     * the confirmed label.
     */
    public void setNumberIsVerified() {
        SellerViewModelState state = viewModel.getModelState().getValue();
        if (state != null) {
            state.setPhoneNumberIsVerified(true);
            viewModel.notifyViews();
        }
    }

    private void initRatingButtons() {
        // Cleared first, so each call leaves exactly one button per rating type.
        buttonsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Buttons follow the enum order: positive, neutral, negative.
        for (RatingsTypes type : RatingsTypes.values()) {
            View button = inflater.inflate(R.layout.input_select_btn_layout, buttonsContainer, false);
            ((TextView) button.findViewById(R.id.button_name)).setText(type.getTitle());
            // A tap only updates the view model; the colours change when the new state arrives.
            button.findViewById(R.id.button_name_layout).setOnClickListener(v -> viewModel.setButtonPosition(type));
            // The tag lets onStateChanged find the selected button; enum constants are single
            // instances, so == compares them correctly.
            button.setTag(type);
            buttonsContainer.addView(button);
        }
    }

    private void onStateChanged(SellerViewModelState state) {
        // Skips null states and updates that arrive when there is no view.
        if (state == null || getView() == null) {
            return;
        }
        // Every button is recoloured on every state, so the previous selection loses its
        // highlight.
        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
            View button = buttonsContainer.getChildAt(i);
            boolean selected = button.getTag() == state.getRatingsTypes();
            ((TextView) button.findViewById(R.id.button_name)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.bazar_background_white : R.color.advanced_search_selected_items_text));
            button.findViewById(R.id.button_name_layout).setBackgroundResource(selected ? R.drawable.sub_cat_shape_clicked : R.drawable.sub_cat_shape);
        }

        if (Boolean.TRUE.equals(state.getPhoneNumberIsVerified())) {
            numberVerifiedStatus.setVisibility(View.VISIBLE);
            numberVerifiedStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.phone_verify_information_confirmed));
            numberVerifiedStatus.setText(R.string.phone_verify_information_confirmed);
        } else {
            numberVerifiedStatus.setVisibility(View.GONE);
        }

        if (state.formHasBeenValidated()) {
            SellerFormUserData userData = state.getUserAccountData();
            // Name, phone and content get the required colour when empty, and the rules label
            // turns red while the rules are not accepted.
            markDivider(deviderName, !userData.getName().equals(""));
            markDivider(deviderPhone, !userData.getPhone().equals(""));
            markDivider(deviderContent, !state.getContent().equals(""));
            inputSwitchTextView.setTextColor(ContextCompat.getColor(getContext(), state.getRulesAccepted()
                    ? R.color.advanced_search_location_hint_text_color : R.color.ad_detail_advanced_option_red));
        }

        // Acts once per pending check: the flag is cleared on the first true or false answer, so
        // later state updates do not send again.
        if (waitingForVerification && state.getPhoneNumberIsVerified() != null) {
            waitingForVerification = false;
            // If verified, the rating is sent at once; if not, the host opens SMS verification for
            // the phone held in the state.
            if (state.getPhoneNumberIsVerified()) {
                innerConfirmButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
                viewModel.executeAddRatingRequest();
            } else if (listener != null) {
                listener.startPhoneVerificationFragment(state.getUserAccountData().getPhone());
            }
        }
    }

    private void markDivider(View divider, boolean valid) {
        divider.setBackgroundResource(valid ? R.color.advanced_search_form_divider : R.color.advanced_search_form_divider_required);
    }

    private void onRatingResult(Resource<AddRatingRequest.Result> resource) {
        if (resource == null || getView() == null) {
            return;
        }
        // The button leaves its progress state for any result, before success or error is handled.
        innerConfirmButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        if (resource.status == Status.SUCCESS) {
            if (listener != null) {
                listener.onRatingAdded();
            }
        } else if (resource.status == Status.ERROR) {
            AddRatingRequest.Result result = resource.data;
            AddRatingRequest.Result.Errors errors = result != null && result.getData() != null ? result.getData().getErrors() : null;
            // With no field errors, a general notification shows the response code, or 0 when
            // there is no result body, together with the exception.
            if (errors == null) {
                makeNotification(result != null ? result.getCode() : 0, resource.e);
                return;
            }
            // setError with null clears an earlier message, so fields without an error in this
            // response lose their old mark.
            nameWrapper.setError(errors.getName());
            emailWrapper.setError(errors.getEmail());
            if (errors.getPhone() != null) {
                numberVerifiedStatus.setVisibility(View.VISIBLE);
                numberVerifiedStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.advanced_search_form_divider_required));
                numberVerifiedStatus.setText(errors.getPhone());
            }
            rulesErrorTextView.setText(errors.getRules());
            // The rules message is hidden when the response has no rules error.
            rulesErrorTextView.setVisibility(errors.getRules() != null ? View.VISIBLE : View.GONE);
            if (errors.getCisRatingType() != null) {
                makeNotification(errors.getCisRatingType(), NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
            }
        }
    }

    /**
     * Rating choices; the api value is what AddRatingRequest sends as cisRatingType.
     */
    public enum RatingsTypes {
        /**
         * Declaration order sets the order of the buttons on the form.
         */
        POSITIVE(RatingsResponse.API_RATING_TYPE_POSITIVE, R.string.seller_rating_positive),
        NEUTRAL(RatingsResponse.API_RATING_TYPE_NEUTRAL, R.string.seller_rating_neutral),
        NEGATIVE(RatingsResponse.API_RATING_TYPE_NEGATIVE, R.string.seller_rating_negative);

        /**
         * apiValue is sent to the server; title is a string resource id shown on the button.
         */
        private final long apiValue;
        private final int title;

        RatingsTypes(long apiValue, int title) {
            this.apiValue = apiValue;
            this.title = title;
        }

        public long getApiValue() {
            return apiValue;
        }

        public int getTitle() {
            return title;
        }
    }

    /**
     * Must be implemented by the host activity; onAttach throws otherwise.
     */
    public interface OnSellerRatingFormFragmentInteractionListener {
        void onConditionLabelClick();

        void onRatingAdded();

        void startPhoneVerificationFragment(String phoneNumber);
    }
}
