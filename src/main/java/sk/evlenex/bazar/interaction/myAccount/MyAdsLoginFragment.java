/*
 * A form for viewing one's ads without signing in. Typing a mail or phone enables a button that
 * opens MyAdsFragment: an existing instance is found by its class-name tag, otherwise a new one is
 * built from the entered values. A second button opens LoginActivity for a result. The bottom bar
 * is hidden when the view is created. While the fragment is started the window resizes for the
 * soft keyboard, and onDetach resets that mode. On resume a signed-in user is popped off the back
 * stack. The host must implement OnMyAdsFormFragmentInteractionListener.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.BaseVerifyFragment;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.login.LoginLayoutAnimator;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.MyAdsFormFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyAdsFormView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.util.NotificationMessage;

public class MyAdsLoginFragment extends BaseVerifyFragment<MyAdsFormFragmentViewModel, MyAdsFormView>
        implements MyAdsFormView {

    /**
     * Opens LoginActivity; its label and color are set in onViewCreated.
     */
    @BindView(R.id.register_button) protected Button loginButton;
    @BindView(R.id.my_ads_form_mail_input) protected EditText mailField;
    @BindView(R.id.my_ads_form_phone_input) protected EditText phoneField;
    @BindView(R.id.spacer_fragment_login) protected Space spacer;
    @BindView(R.id.my_ads_form_layout_container) protected LinearLayout formContainer;
    /**
     * Enabled by setButtonState and set to IN_PROGRESS when pressed, before switching to
     * MyAdsFragment.
     */
    @BindView(R.id.inner_button_two_text) protected WaitingButton showAdsButton;

    /**
     * Set in onAttach and nulled in onDetach; onCreateView relies on it being set.
     */
    private OnMyAdsFormFragmentInteractionListener listener;
    private static final int LOGIN_ACTIVITY_REQUEST_CODE = 1;

    public MyAdsLoginFragment() {
    }

    public static MyAdsLoginFragment newInstance() {
        MyAdsLoginFragment myAdsLoginFragment = new MyAdsLoginFragment();
        myAdsLoginFragment.setArguments(new Bundle());
        return myAdsLoginFragment;
    }

    @Override public Class<MyAdsFormFragmentViewModel> getViewModelClass() {
        return MyAdsFormFragmentViewModel.class;
    }

    @Override protected int getLayout() {
        return R.layout.fragment_my_ads_form;
    }

    @Override protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    /**
     * A successful login leaves this form through a back press. A cancelled one shows a
     * debug-level notification. Other result codes are ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                getActivity().onBackPressed();
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                makeNotification("Prihlásenie sa nepodarilo!", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            }
        }
    }

    /**
     * A host without the listener interface fails here with a RuntimeException.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMyAdsFormFragmentInteractionListener) {
            listener = (OnMyAdsFormFragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFavoriteAdChangesFragmentInteractionListener");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view must be created before the bottom bar is hidden, and this needs the listener from
     * onAttach.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // skryjeme spodne menu
        listener.hideBottomBar();

        return view;
    }

    /**
     * Resets the soft input mode to ADJUST_NOTHING, undoing the ADJUST_RESIZE that onStart set.
     */
    @Override public void onDetach() {
        super.onDetach();
        listener = null;

        // resetujem nastavenia okna
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Follows the same path as the show-ads click handler, but without the progress state or the
     * tracking call. A reused MyAdsFragment keeps the mail and phone it was created with; the
     * current field values are passed only when a new instance is built.
     */
    @OnClick protected void onFormSubmitClick() {

        // pokusim sa vytiahnut existujuci MyAdsFragment ...
        MyAdsFragment myAdsFragment = (MyAdsFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyAdsFragment.class.getName());

        // ... ak nie je zistene, vytvorime novu instanciu
        if (myAdsFragment == null) {
            myAdsFragment = MyAdsFragment.newInstance(
                    mailField.getText().toString(),
                    phoneField.getText().toString()
            );
        }

        Ui.switchToFragment(getActivity().getSupportFragmentManager(), myAdsFragment);
    }

    /**
     * After a login from this screen, the user is sent back as soon as the fragment resumes.
     */
    @Override public void onResume() {
        super.onResume();
        // Ak sa na MyAds stranke prihlasim, vrati ma spat
        if (SignedUser.isLoggedIn()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * While the form is visible, the window shrinks for the keyboard so the inputs and buttons
     * stay reachable.
     */
    @Override public void onStart() {
        super.onStart();
        //nastavujem vysku okna, pri vysunuti klavesnice
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        showAdsButton.setText(getResources().getString(R.string.show_my_ads));
        loginButton.setText(getResources().getString(R.string.or_login_please));
        loginButton.setTextColor(getResources().getColor(R.color.login_button_text_color));
        showAdsButton.setTextColor(getResources().getColor(R.color.login_button_text_color));

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoginActivityForResult();
            }
        });

        showAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows progress before the fragment switch.
                showAdsButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
                // pokusim sa vytiahnut existujuci MyAdsFragment ...
                MyAdsFragment myAdsFragment = (MyAdsFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyAdsFragment.class.getName());

                // ... ak nie je zistene, vytvorime novu instanciu
                if (myAdsFragment == null) {
                    myAdsFragment = MyAdsFragment.newInstance(
                            mailField.getText().toString(),
                            phoneField.getText().toString()
                    );
                }

                Ui.switchToFragment(getActivity().getSupportFragmentManager(), myAdsFragment);
                // Records a successful login event each time the ads are opened this way.
                FabricTracker.logLogin("Azet", true);
            }
        });

        // The animator gets the spacer and login button before the keyboard listener is
        // registered.
        loginLayoutAnimator = new LoginLayoutAnimator(spacer, loginButton);
        setSoftKeyboardListener();

        // Both watchers re-evaluate the button on every edit, so clearing the last character of
        // both fields disables it again.
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the initial state once, so an empty form opens with the button inactive.
        setButtonState();
    }

    /**
     * The button is active when either field has at least one character. For example, phone ""
     * with mail "a" gives ACTIVE, both empty gives INACTIVE, and a single space counts as content.
     */
    private void setButtonState(){
        if(phoneField.getText().toString().length() < 1 && mailField.getText().toString().length() < 1){
            showAdsButton.setState(WaitingButton.WaitingButtonStates.INACTIVE);
        }else{
            showAdsButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        }
    }

    /**
     * Sends the same account login form id that MyAccountFragment uses.
     */
    private void startLoginActivityForResult() {
        Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
        loginActivityIntent.putExtra("login_form_id", LoginActivity.LOGIN_FORM_ACCOUNT);
        startActivityForResult(loginActivityIntent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Adds nothing to the base menu callbacks; it marks which hosts can carry this fragment.
     */
    public interface OnMyAdsFormFragmentInteractionListener extends BaseMenuInteractionListener
    {
    }

    /**
     * This form does nothing with the two restore callbacks required by MyAdsFormView.
     */
    @Override
    public void onRestoreViaSms(RestoreAdPasswordRequest.Result.Data data) {

    }

    @Override
    public void onRestoreViaMail() {

    }
}
