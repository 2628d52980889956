/*
 * Email and password login form that also offers Facebook sign-in and reuse of stored credentials,
 * with the login work done by LoginFragmentViewModel. The host must implement
 * OnLoginFragmentInteractionListener, which onAttach checks. logInAction reports the start to the
 * host; onLoginSuccess reports the end, sets the activity result and finishes the activity.
 * onStart creates a fresh Facebook CallbackManager and sets up the view model's Facebook login and
 * credentials client, and onStop disconnects that client. onActivityResult passes every result to
 * the CallbackManager and handles the credential picker and credential save results itself.
 */
package sk.evlenex.bazar.interaction.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.credentials.Credential;

import java.util.Arrays;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.FaceBookButton;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseVerifyFragment;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.LoginFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.LoginFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * A login screen that offers login via email/password.
 */
public class LoginFragment extends BaseVerifyFragment<LoginFragmentViewModel, LoginFragmentView>
        implements LoginFragmentView {

    /**
     * Equals Activity.RESULT_OK, which is -1; onActivityResult uses it as the result code once
     * credentials have been saved.
     */
    public static final int LOGIN_SUCCESSFUL = -1;

    /**
     * Assigned only in onAttach; logInAction, getInteractionListener and onLoginSuccess use it
     * without a null check.
     */
    private OnLoginFragmentInteractionListener listener;

    @BindView(R.id.login_login) protected EditText                  login;
    @BindView(R.id.login_pass) protected EditText                  pass;
    @BindView(R.id.register_button) protected Button                    registerButton;
    @BindView(R.id.facebook_login_button) protected FaceBookButton            facebookLoginButton;
    @BindView(R.id.separator_line_fragment_login) protected View                      separatorLineFragmentLogin;
    @BindView(R.id.restore_password_button) protected Button                    restorePasswordButton;
    @BindView(R.id.inner_button_two_text) protected WaitingButton             loginButton;
    @BindView(R.id.spacer_fragment_login) protected Space                     spacer;
    @BindView(R.id.password_preview_imageview) protected ImageView                 passwordPreviewImageView;

    /**
     * Progress dialog for a Facebook login, built anew on each onFBLoginRequestStart.
     */
    private ProgressDialog pd;

    // Facebook login
    private CallbackManager callbackManager;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Checks lengths only: the login needs at least 4 characters and the password at least 1. So
     * "a@bc" with "x" passes, while "abc" fails whatever the password.
     */
    private boolean isLoginDataValid(String mail, String password) {
        return mail.length() >= 4 && password.length() >= 1;
    }

    private void logInAction() {
        // The field values are stored in the view model and read back from it, so the check below
        // tests the values the view model now holds.
        getViewModel().setLogin(login.getText().toString());
        getViewModel().setPass(pass.getText().toString());

        if(isLoginDataValid(getViewModel().getLogin(), getViewModel().getPass())) {
            // The host hears of the start before loginUser runs. The button shows progress until
            // onLoginSuccess or onLoginRequestFailed sets it back to ACTIVE.
            listener.onLoginStarted();
            getViewModel().loginUser();
            turnFocusOff();

            loginButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
        } else {
            makeNotification(getString(R.string.login_notification_fill_all_fields),
                    NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
        }
    }

    public static LoginFragment newInstance(){
        LoginFragment fragment = new LoginFragment();
        // The arguments bundle is left empty; the form takes no options.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSeePasswordListener(){
        passwordPreviewImageView.setOnTouchListener((v, event) -> {
            // ACTION_MASK strips the pointer index bits so the cases match for any pointer. The
            // password shows as plain text only while the icon is held down and is masked again on
            // release or cancel.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    pass.setTransformationMethod(null);

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    pass.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Consuming every event, ACTION_DOWN included, keeps the later UP or CANCEL coming to
            // this listener; moves and other actions change nothing.
            return true;
        });
    }

    @Override
    public void failure(int code, Throwable error) {
        // Only IsBaseException errors reach the user. The token renewal code gets a long alert
        // about invalid login data and other codes go to the generic notification; any other
        // error, or a null one, is only logged.
        if (error != null) {
            if (error instanceof IsBaseException) {
                // 108: login data rejected by the server
                if (((IsBaseException) error).getCode() == IsBaseException.FAILED_TO_RENEW_ACCESS_TOKEN) {
                    makeNotification(getString(R.string.login_fragment_login_data_not_valid), NotificationMessage.ALERT, NotificationMessage.LENGTH_LONG);
                } else {
                    makeNotification(code, error);
                }
            } else {
                Logger.d(getLogTag(), "Not isbase error, something wrong by login, " + error.toString());
            }
        } else {
            Logger.d(getLogTag(), "Error code is null");
        }
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails as soon as the fragment is attached if the host does not implement the listener,
        // since later calls use it unchecked.
        if (context instanceof OnLoginFragmentInteractionListener) {
            listener = (OnLoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setSoftKeyboardListener();

        // When SignedUser reports no login, the Facebook LoginManager is logged out too, clearing
        // its current access token before the form is shown.
        if (!SignedUser.isLoggedIn()) {
            LoginManager.getInstance().logOut();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment becomes the view model's view before the listeners below are set up.
        setModelView(this);

        loginButton.setText(getResources().getString(R.string.login_login_sign_using_azet));
        loginButton.setDefaultLogo();
        registerButton.setText(getResources().getString(R.string.login_sign_in_text));
        registerButton.setTextColor(getResources().getColor(R.color.login_button_text_color));
        // Registration and password restore both open an external page with ACTION_VIEW; a
        // registration tap is also logged as a sign-up event.
        registerButton.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://registration.example/")));
            FabricTracker.logSignUp("ExamplePortal", true);
        });
        loginButton.setOnClickListener((view1 -> {
            logInAction();
        }));

        restorePasswordButton.setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://signin.example/obnova-hesla"));
            startActivity(intent);
        });

        // The button starts inactive. The text watchers below make it ACTIVE once both fields pass
        // isLoginDataValid, for example on typing the fourth login character when a password is
        // already there.
        loginButton.setState(WaitingButton.WaitingButtonStates.INACTIVE);

        pass.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are checked on every edit, because a change in either one can make
                // the pair valid or invalid.
                if(isLoginDataValid(String.valueOf(login.getText()), String.valueOf(pass.getText()))) {
                    loginButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
                } else {
                    loginButton.setState(WaitingButton.WaitingButtonStates.INACTIVE);
                }
            }
        });

        pass.setImeOptions(EditorInfo.IME_ACTION_GO);
        // On GO with valid data, the login starts and the action is consumed; otherwise false is
        // returned and the keyboard's default handling runs.
        pass.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_GO) {
                if(isLoginDataValid(String.valueOf(login.getText()), String.valueOf(pass.getText()))) {
                    logInAction();
                    return true;
                }
            }
            return false;
        });

        login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isLoginDataValid(String.valueOf(login.getText()), String.valueOf(pass.getText()))) {
                    loginButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
                } else {
                    loginButton.setState(WaitingButton.WaitingButtonStates.INACTIVE);
                }
            }
        });

        login.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Follows the same rule as the password field, but for the DONE action.
        login.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                if(isLoginDataValid(String.valueOf(login.getText()), String.valueOf(pass.getText()))) {
                    logInAction();
                    return true;
                }
            }
            return false;
        });

        login.setOnFocusChangeListener(((v, hasFocus) -> {
            // Focusing an empty login field asks the view model for stored credentials; a field
            // that already has text skips the lookup.
            if(hasFocus && login.getText().length() == 0) {
                getViewModel().retrieveUserCredentials();
            }
        }));
        setSeePasswordListener();
    }

    @Override
    protected int getLayout(){
        return R.layout.fragment_login;
    }

    @OnClick
    protected void onFacebookButtonClickListener() {
        // Requests the public profile and email permissions. The result comes back through
        // onActivityResult into callbackManager; the click itself is wired in
        // LoginFragment_ViewBinding.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * The dialog is dismissed in onLoginRequestFailed and onLoginSuccess.
     */
    @Override
    public void onFBLoginRequestStart() {
        // A new dialog is created for every start, and the Facebook button shows progress
        // alongside it.
        pd = new ProgressDialog(getContext());
        pd.setMessage(getString(R.string.login_progress_text));
        pd.show();

        facebookLoginButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);
    }

    private void turnFocusOff(){
        // Making the button focusable in touch mode lets it take focus, which pulls focus away
        // from the text fields once a login starts.
        loginButton.setFocusableInTouchMode(true);
        loginButton.requestFocus();
    }

    @Override
    public void onLoginSuccess(int resultCode, Intent data) {
        loginButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        facebookLoginButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        makeNotification("Prihlasenie sa Podarilo", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);

        if (pd != null) {
            pd.dismiss();
        }

        if (getActivity() != null) {
            // The result is set before finish so the caller receives it. With null data, the
            // launching intent is returned instead, which keeps the caller's own extras.
            getActivity().setResult(resultCode, data);

            if (data == null) {
                getActivity().setResult(resultCode, getActivity().getIntent());
            }

            getActivity().finish();
        }
        // The host is told the login ended after finish has been requested.
        listener.onLoginFinished();
    }

    @Override
    public void onLoginRequestFinished(int resultCode, Intent data) {
        if (getActivity() != null) {
            // Sets the same result as onLoginSuccess but leaves the activity open.
            getActivity().setResult(resultCode, data);
        }

        if (getActivity() != null && data == null) {
            getActivity().setResult(resultCode, getActivity().getIntent());
        }
    }

    @Override
    public void onLoginRequestFailed() {
        // Restores both buttons and closes any Facebook progress dialog so another attempt can be
        // made; the activity stays open and no result is set here.
        loginButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
        facebookLoginButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);

        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes first to Facebook's CallbackManager, which acts on the request codes
        // it registered; callbackManager is assigned in onStart.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Logger.d(getLogTag(), "FB login log onActivityResult()");

        // credential picker result
        if (requestCode == 0) {
            Credential mCredential = null;

            if (data != null) {
                // The picked credential is read from the data extra. With no data or no
                // credential, the keyboard opens on the login field for manual entry.
                mCredential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            }

            if (mCredential != null) {
                onCredentialRetrieved(mCredential);
            } else {
                Ui.showKeyboardWithDelay(getContext(), login);
            }
        }

        // credential save result
        if (requestCode == 2) {
            Logger.d(getLogTag(), "Credentials saved");
            // A saved credential counts as a finished login. Both calls set LOGIN_SUCCESSFUL as
            // the result, using the launching intent when data is null, and onLoginSuccess then
            // finishes the activity.
            onLoginRequestFinished(LOGIN_SUCCESSFUL, data);
            onLoginSuccess(LOGIN_SUCCESSFUL, data);
        }
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        // Only credentials without an account type are used. Their id and password fill the form
        // and start logInAction, which still applies isLoginDataValid; other credentials are
        // ignored.
        if (credential.getAccountType() == null) {
            getViewModel().setCredentials(credential);
            login.setText(credential.getId());
            pass.setText(credential.getPassword());
            logInAction();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast throws if the host is not a CoreActivity.
        if (getActivity() != null) {
            ((CoreActivity) getActivity()).setToolbarTitle(R.string.login_title);
        }

        // A fresh CallbackManager is created on every start and handed to the view model for
        // Facebook login. The credentials client set up here is disconnected again in onStop.
        callbackManager = CallbackManager.Factory.create();

        if (getViewModel() != null) {
            getViewModel().initFacebookLogin(callbackManager);
            getViewModel().initCredentialsClient(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getViewModel() != null) {
            getViewModel().disconnectCredentialsClient(getActivity());
        }
    }

    @Override
    public Class<LoginFragmentViewModel> getViewModelClass() {
        return LoginFragmentViewModel.class;
    }

    @Override
    public void onRestoreViaMail() {

    }

    @Override
    public void onRestoreViaSms(RestoreAdPasswordRequest.Result.Data result) {

    }

    /**
     * logInAction calls onLoginStarted before the view model starts a login; onLoginSuccess calls
     * onLoginFinished after asking the activity to finish.
     */
    public interface OnLoginFragmentInteractionListener extends BaseInteractionListener {

        void onLoginStarted();

        void onLoginFinished();
    }
}
