/*
 * Shows a sign-in prompt whose title and subtitle come from string resource ids in the arguments.
 * It has a login button that opens LoginActivity for a result and a register button that opens a
 * registration address with ACTION_VIEW. The hosting activity must implement
 * OnSignInFragmentInteractionListener: onAttach stores it, and onActivityResult hands each login
 * result to it. When the fragment was created for a notification-opened ad, that result also
 * carries the flag and the ad id. Views are bound with ButterKnife in onCreateView after the base
 * class returns the view, and the texts are set right after binding.
 */
package sk.evlenex.bazar.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.viewModel.SignInFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.ISignInFragmentView;

public class SignInFragment extends CoreFragment<SignInFragmentViewModel, ISignInFragmentView> implements ISignInFragmentView {

    /**
     * Used both as the request code when starting the login activity and as the value of its
     * login_form_id extra.
     */
    public static final int LOGIN_ACTIVITY_RESULT_CODE = 1;

    private static final String SIGN_IN_SUBTITLE_TEXT_ID_KEY = "sign_in_subtitle_id";
    private static final String SIGN_IN_TITLE_TEXT_ID_KEY = "sign_in_title_id";

    @BindView(R.id.sign_in_textview)
    protected TextView subTitleTextView;
    @BindView(R.id.header_textview)
    protected TextView titleTextView;
    @BindView(R.id.inner_button_two_text)
    protected WaitingButton loginButton;
    @BindView(R.id.register_button)
    protected TextView registerButton;

    private OnSignInFragmentInteractionListener listener;

    /**
     * Falls back to the default subtitle resource when the arguments hold no id under this key.
     */
    private String getSubTitleText() {
        return getString(getArguments().getInt(SIGN_IN_SUBTITLE_TEXT_ID_KEY, R.string.you_need_to_be_signed_in_to_see_ads));
    }

    private String getTitleText() {
        return getString(getArguments().getInt(SIGN_IN_TITLE_TEXT_ID_KEY, R.string.you_need_to_be_signed_in_to_see_ads_header));
    }

    /**
     * Uses the ButterKnife fields, so it can only run after bind in onCreateView.
     */
    private void initLayout() {
        this.loginButton.setText(this.getString(R.string.login_anon_sign_in));
        this.subTitleTextView.setText(this.getSubTitleText());
        this.titleTextView.setText(this.getTitleText());
    }

    /**
     * Both resource ids go into the arguments bundle, which the framework keeps when it re-creates
     * the fragment.
     */
    public static SignInFragment newInstance(int titleID, int subTitleId) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putInt(SIGN_IN_SUBTITLE_TEXT_ID_KEY, subTitleId);
        args.putInt(SIGN_IN_TITLE_TEXT_ID_KEY, titleID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The result comes back through this fragment's onActivityResult, which passes it on to the
     * listener.
     */
    private void startLoginActivityForResult() {
        Intent intentToOpenLoginActivity = new Intent(getActivity(), LoginActivity.class);
        intentToOpenLoginActivity.putExtra("login_form_id", LOGIN_ACTIVITY_RESULT_CODE);
        startActivityForResult(intentToOpenLoginActivity, LOGIN_ACTIVITY_RESULT_CODE);
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return this.listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public Class<SignInFragmentViewModel> getViewModelClass() {
        return SignInFragmentViewModel.class;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "moje-inzeraty-neprihlaseny";
    }

    /**
     * requestCode and resultCode pass through unchanged. When the notification flag is set, a
     * missing result intent is created so the flag and the ad id can be added before the listener
     * receives it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.getArguments().getBoolean("my_ads_push_notification_opened", false)) {
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("my_ads_push_notification_opened", true);
            data.putExtra("bazar_ad_detail_id", this.getArguments().getLong("bazar_ad_detail_id"));
        }
        listener.onActivityLoginResult(requestCode, resultCode, data);
    }

    /**
     * Throws when the host does not implement the listener, so a wrong host fails at attach rather
     * than on the first login result.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSignInFragmentInteractionListener) {
            listener = (OnSignInFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMyBazarInfoFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    /**
     * Clearing the listener on detach stops the fragment from keeping a reference to the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick
    protected void onLoginBtnClick() {
        startLoginActivityForResult();
    }

    /**
     * Opens the registration address with ACTION_VIEW and records a sign-up event through
     * FabricTracker.
     */
    @OnClick
    protected void onSignInBtnClick() {
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://registracia.portal.example/")));
        FabricTracker.logSignUp("Portal", true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Registers this fragment as the view of its view model once the view hierarchy exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setModelView(this);
    }

    /**
     * Sets the flag that onActivityResult reads. The title id is stored under the subtitle key and
     * no title key is set, so getTitleText falls back to its default header string.
     */
    public static SignInFragment newInstance(int titleId, long detailId) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putInt(SIGN_IN_SUBTITLE_TEXT_ID_KEY, titleId);
        args.putBoolean("my_ads_push_notification_opened", true);
        args.putLong("bazar_ad_detail_id", detailId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the hosting activity; it receives each result of the login activity.
     */
    public interface OnSignInFragmentInteractionListener extends BaseInteractionListener {
        void onActivityLoginResult(int requestCode, int resultCode, Intent data);
    }
}
