/*
 * Hosts a login form fragment chosen by an intent extra and passes login results back to whoever
 * started the activity. onCreate builds the form with getLoginForm and adds it through
 * Ui.addToFragment. The form reports back through OnLoginFragmentInteractionListener, whose start
 * and finish calls turn the idling resource state off and on around a login attempt. Activity
 * results go to the LoginFragment found by its class-name tag, with the launching intent's extras
 * merged into the result first.
 */
package sk.evlenex.bazar.interaction.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.myAccount.MyAdsLoginFragment;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewHolder.SignInFragment;
import sk.evlenex.bazar.viewModel.LoginActivityViewModel;
import sk.evlenex.bazar.viewModel.view.LoginActivityView;

/**
 * A login screen for logging into Bazar and Facebook.
 */
public class LoginActivity extends BaseToolbarActivity<LoginActivityView, LoginActivityViewModel>
                           implements LoginActivityView,
                                      LoginFragment.OnLoginFragmentInteractionListener {

    /**
     * Intent extra that selects the login form. A missing extra falls back to LOGIN_FORM_ACCOUNT,
     * and so does any value other than 1 or 2.
     */
    public static final String LOGIN_FORM_ID = "login_form_id";
    public static final int LOGIN_FORM_ACCOUNT = 1;
    public static final int LOGIN_FORM_MY_ADS = 2;

    @Override
    public Class<LoginActivityViewModel> getViewModelClass() {
        return LoginActivityViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());

        if (fragment == null) {
            // With no LoginFragment attached, the result is dropped here, and setResult below is
            // skipped as well.
            return;
        }

        if (data != null && getIntent() != null && getIntent().getExtras() != null) {
            // Copying the launching extras into the returned data lets the caller read back the
            // values it sent, together with the login outcome.
            data.putExtras(getIntent().getExtras());
        }

        setResult(resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass is given null instead of the saved state, so nothing is restored from
        // that bundle, and the form is picked again from the intent.
        super.onCreate(null);
        setModelView(this);
        CoreFragment loginForm = getLoginForm();
        Ui.addToFragment(getSupportFragmentManager(), loginForm);
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    private CoreFragment getLoginForm() {
        // For example, an extra of 2 picks MyAdsLoginFragment and an extra of 7 falls to
        // LoginFragment. A fragment already found under the SignInFragment class-name tag is
        // reused; a new form is created only when none is found.
        int loginFormId = getIntent().getIntExtra(LOGIN_FORM_ID, LOGIN_FORM_ACCOUNT);
        CoreFragment loginForm;

        switch (loginFormId){
            case LOGIN_FORM_ACCOUNT:
                loginForm = (LoginFragment)getSupportFragmentManager()
                        .findFragmentByTag(SignInFragment.class.getName());

                loginForm = loginForm == null?LoginFragment.newInstance():loginForm;
                break;
            case LOGIN_FORM_MY_ADS:
                loginForm = (MyAdsLoginFragment)getSupportFragmentManager()
                        .findFragmentByTag(SignInFragment.class.getName());

                loginForm = loginForm == null?MyAdsLoginFragment.newInstance():loginForm;
                break;
            default:
                loginForm = (LoginFragment)getSupportFragmentManager()
                        .findFragmentByTag(SignInFragment.class.getName());

                loginForm = loginForm == null?LoginFragment.newInstance():loginForm;
                break;
        }

        return loginForm;
    }


    @Override
    public void onLoginStarted() {
        // Set to false while a login runs; onLoginFinished sets it back to true.
        setIdlingResourceState(false);
    }

    @Override
    public void onLoginFinished() {
        setIdlingResourceState(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }
}
