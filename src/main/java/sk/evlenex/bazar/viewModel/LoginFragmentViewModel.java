/*
 * Handles the login screen's three sign-in paths: portal login and password, Facebook login, and
 * Google Smart Lock credentials that prefill or replace the typed login. setLogin and setPass fill
 * the fields that loginUser sends. The reply goes to AccessTokenListener, which stores the session
 * and then tries to save the pair as a Smart Lock credential before reporting success to the view.
 * initCredentialsClient must run before any credential call, and retrieveUserCredentials does
 * nothing until onConnected has set credentialsApiClientLoaded. Every view callback is guarded by
 * a getView() null check, so replies that arrive after the view is unbound are dropped.
 */
package sk.evlenex.bazar.viewModel;

import android.content.IntentSender;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.firebase.analytics.FirebaseAnalytics;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.view.LoginFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.Ids;
import sk.evlenex.isbase.rest.azetAuth.request.AccessTokenRequest;
import sk.evlenex.isbase.rest.azetAuth.request.LoginRequest;
import sk.evlenex.isbase.rest.request.FBLoginRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class LoginFragmentViewModel extends BaseVerifyViewModel<LoginFragmentView> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Result code passed to the view on success paths; failure paths pass 0 to
     * onLoginRequestFinished instead.
     */
    private static final int EMPTY_VALUE = -1;
    private String login;
    private String pass;
    private GoogleApiClient credentialsApiClient;
    /**
     * Set only in onConnected and never reset here, so once true it stays true for this view
     * model.
     */
    private boolean credentialsApiClientLoaded;
    /**
     * Credential from Smart Lock, or one handed in through setCredentials; deleteCredential
     * removes it from the store when a portal login fails.
     */
    private Credential retrievedCredential;


    private String adjustUserName(String userName) {
        return userName.toLowerCase().replace("@mail.example", "").trim();
    }


    /**
     * No-op when nothing was retrieved; a failed delete is only logged, so login failure handling
     * goes ahead either way.
     */
    private void deleteCredential() {
        if (retrievedCredential != null) {
            Auth.CredentialsApi.delete(credentialsApiClient, retrievedCredential).setResultCallback(
                    status -> {
                        if (!status.isSuccess()) {
                            Logger.d(getLogTag(), "Credential not deleted successfully.");
                        }
                    });
        }
    }


    /**
     * Any other failing status is ignored. The cast requires the fragment's context to be a
     * LoginActivity, and request code 0 comes back to that activity's result handler.
     */
    private void resolveResult(Status status) {
        // status code 6: a resolution is required
        if (status.getStatusCode() == 6) {
            try {
                status.startResolutionForResult((LoginActivity) getContext(), 0);
            } catch (IntentSender.SendIntentException e) {
                Logger.d(getLogTag(), "Failed to send resolution");
            }
        }
    }


    /**
     * Must get the same activity that was passed to initCredentialsClient, since auto-manage is
     * registered against it.
     */
    public void disconnectCredentialsClient(FragmentActivity fragmentActivity) {
        credentialsApiClient.stopAutoManage(fragmentActivity);
        credentialsApiClient.disconnect();
    }


    public String getLogin() {
        return login;
    }


    public String getPass() {
        return pass;
    }


    /**
     * enableAutoManage ties connect and disconnect to the activity's lifecycle and routes failures
     * to onConnectionFailed. Success arrives in onConnected.
     */
    public void initCredentialsClient(FragmentActivity fragmentActivity) {
        credentialsApiClient =
                new GoogleApiClient.Builder(fragmentActivity)
                        .addConnectionCallbacks(this)
                        .enableAutoManage(fragmentActivity, this)
                        .addApi(Auth.CREDENTIALS_API)
                        .build();
    }


    /**
     * Only onSuccess continues the flow. Cancel and error are logged only and send the view no
     * callback, so the view gets no finished or failed event for them.
     */
    public void initFacebookLogin(CallbackManager callbackManager) {
        FacebookSdk.sdkInitialize(getApplicationContext());

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Logger.d(getLogTag(), "FB login request onCancel()");
            }


            @Override
            public void onError(FacebookException error) {
                Logger.d(getLogTag(), "FB login request onError()");
            }


            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.d(getLogTag(), "FB login request onSuccess()");

                // Only the Facebook user id is sent on; the backend call in loginFBUser swaps it
                // for this app's own tokens.
                String fbUserId = loginResult.getAccessToken().getUserId();

                loginFBUser(fbUserId);
            }
        });
    }


    /**
     * The view is told the request has started after execute is called. On success the view gets
     * onLoginRequestFinished before onLoginSuccess; on failure it gets onLoginRequestFailed before
     * onLoginRequestFinished with 0.
     */
    public void loginFBUser(String fbUserId) {

        FBLoginRequest request = new FBLoginRequest(fbUserId);

        new RetrofitManager<>(request).execute(new SimpleRequestListener<FBLoginRequest.Result>() {
            @Override
            public void onRequestSuccess(FBLoginRequest.Result data) {
                FabricTracker.logLogin("Facebook", true);
                FBTracker.logEventLogin(getContext(), "facebook_account");
                GATracker.trackEvent("prihlasovaci-formular", "prihlasenie-uzivatela", "facebook_account", null);
                FirebaseAnalytics.getInstance(App.getAppContext()).setUserProperty("LoginType", "Facebook");

                Logger.d(getLogTag(), "API-FB login request onSuccess()");

                // Both backend tokens are stored before the signed-in user is saved, and that is
                // done before the view is notified, so the success handler can rely on them.
                Ids.storeAccessToken(data.getData().getAccessToken());
                Ids.storeLongTermToken(data.getData().getLongTermAccessToken());
                SignedUser.create(data.getData().getNick(), null, 21).save();

                if (getView() != null) {
                    getView().onLoginRequestFinished(EMPTY_VALUE, null);
                    getView().onLoginSuccess(EMPTY_VALUE, null);
                }
            }


            @Override
            public void onRequestFailure(Throwable throwable, FBLoginRequest.Result data) {
                FabricTracker.logLogin("Facebook", false);

                if (getView() != null) {
                    getView().onLoginRequestFailed();
                    getView().onLoginRequestFinished(0, null);
                }
            }
        });

        if (getView() != null) {
            getView().onFBLoginRequestStart();
        }
    }


    /**
     * Sends the login and pass fields as they stand, so setLogin and setPass must be called first.
     */
    public void loginUser() {
        AccessTokenListener accessRequestListener = new AccessTokenListener();
        LoginRequest request = new LoginRequest(login, null, pass);
        // The shared AccessTokenListener does the session and view work first, and the analytics
        // calls follow. If the listener throws on a nonzero code, those analytics calls are
        // skipped.
        new RetrofitManager<>(request).execute(new SimpleRequestListener<AccessTokenRequest.Result>() {
            @Override
            public void onRequestSuccess(AccessTokenRequest.Result data) {
                accessRequestListener.onRequestSuccess(data);
                FabricTracker.logLogin("Portal", true);
                FBTracker.logEventLogin(getContext(), "bazar_konto");
                GATracker.trackEvent("prihlasovaci-formular", "prihlasenie-uzivatela", "bazar_konto", null);
                FirebaseAnalytics.getInstance(App.getAppContext()).setUserProperty("LoginType", "Portal");
            }


            @Override
            public void onRequestFailure(Throwable throwable, AccessTokenRequest.Result data) {
                accessRequestListener.onRequestFailure(throwable, null);
                FabricTracker.logLogin("Portal", false);
            }
        });
    }


    /**
     * Unlocks retrieveUserCredentials; nothing here requests credentials on connect.
     */
    @Override
    public void onConnected(Bundle bundle) {
        credentialsApiClientLoaded = true;
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.d(getLogTag(), "Credentials failed");
    }


    @Override
    public void onConnectionSuspended(int i) {
        Logger.d(getLogTag(), "Credentials failed");
    }


    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        super.onCreate(args, savedInstanceState);
    }


    /**
     * Silently does nothing before the client connects. On success the credential is kept for
     * deleteCredential and handed to the view, and on failure resolveResult may open the account
     * picker.
     */
    public void retrieveUserCredentials() {
        if (credentialsApiClientLoaded) {
            CredentialRequest credentialRequest = new CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .setAccountTypes("https://login.example/")
                    .build();
            CredentialsApi credentialsApi = Auth.CredentialsApi;

            // Turning off auto sign-in before the request means the user must pick from the stored
            // credentials instead of being signed in with one automatically.
            credentialsApi.disableAutoSignIn(credentialsApiClient);

            credentialsApi.request(credentialsApiClient, credentialRequest).setResultCallback(
                    credentialRequestResult -> {
                        if (credentialRequestResult.getStatus().isSuccess()) {
                            retrievedCredential = credentialRequestResult.getCredential();
                            if (getView() != null) {
                                getView().onCredentialRetrieved(retrievedCredential);
                            }
                        } else {
                            resolveResult(credentialRequestResult.getStatus());
                        }
                    });
        }
    }


    /**
     * Lets the screen keep a credential picked through the resolution flow, so that a later failed
     * login can delete it.
     */
    public void setCredentials(Credential credential) {
        retrievedCredential = credential;
    }


    /**
     * The name is normalized before storage, so getLogin, the request and the saved credential all
     * use the adjusted form.
     */
    public void setLogin(String login) {
        this.login = adjustUserName(login);
    }


    public void setPass(String pass) {
        this.pass = pass;
    }


    /**
     * Inner class so it can read login and pass and reach the view and the credentials client;
     * loginUser wraps it and adds analytics on top.
     */
    public class AccessTokenListener extends SimpleRequestListener<AccessTokenRequest.Result> {

        @Override
        public void onRequestFailure(Throwable throwable, AccessTokenRequest.Result data) {
            super.onRequestFailure(throwable, data);
            // Runs before the view callbacks, so a rejected stored credential is removed even when
            // the view is already gone.
            deleteCredential();

            if (getView() != null) {
                getView().failure(EMPTY_VALUE, throwable);
                getView().onLoginRequestFailed();
                getView().onLoginRequestFinished(0, null);
            }
        }


        @Override
        public void onRequestSuccess(AccessTokenRequest.Result data) {
            // Only code 0 counts as success. Any other code goes to the throwing branch below, and
            // no view callback is made for it.
            if (data.getCode() == 0) {
                AppPrefs.getInstance().setLogin(login);

                // The password code from the reply is stored with the user, not the typed
                // password; the typed password only goes into the Smart Lock credential.
                SignedUser.create(login, data.getData().getPswd_code(), 1).save();

                if (getView() != null) {
                    Credential credential = new Credential.Builder(login).setPassword(pass).build();

                    // The client may be built but not yet connected; in that case the save is
                    // skipped and success is reported at once.
                    if (credentialsApiClient.isConnected()) {
                        Auth.CredentialsApi.save(credentialsApiClient, credential).setResultCallback(status -> {
                            if (status.isSuccess()) {
                                Logger.d(getLogTag(), "Credentials saved");

                                if (getView() != null) {
                                    getView().onLoginRequestFinished(EMPTY_VALUE, null);
                                    getView().onLoginSuccess(EMPTY_VALUE, null);
                                }
                            } else {
                                // With a resolution, the save dialog opens under request code 2
                                // and success is not reported here; it is reported only if the
                                // dialog can't be launched.
                                if (status.hasResolution()) {
                                    try {
                                        status.startResolutionForResult((LoginActivity) getContext(), 2);
                                    } catch (IntentSender.SendIntentException exc) {
                                        Logger.d(getLogTag(), "Save failed");

                                        if (getView() != null) {
                                            getView().onLoginRequestFinished(EMPTY_VALUE, null);
                                            getView().onLoginSuccess(EMPTY_VALUE, null);
                                        }
                                    }
                                } else {
                                    Logger.d(getLogTag(), "Save failed");

                                    if (getView() != null) {
                                        getView().onLoginRequestFinished(EMPTY_VALUE, null);
                                        getView().onLoginSuccess(EMPTY_VALUE, null);
                                    }
                                }
                            }
                        });
                    } else {
                        // Same success order as the saved-credential path: finished first, then
                        // success, both with EMPTY_VALUE.
                        getView().onLoginRequestFinished(EMPTY_VALUE, null);
                        getView().onLoginSuccess(EMPTY_VALUE, null);
                    }
                }
            } else {
                throw new IllegalStateException("This state shouldn't happen");
            }
        }
    }
}
