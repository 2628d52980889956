/*
 * Shows the account screen: a signed-in panel with name, location and rating stars, or a
 * signed-out panel with a login button, above a menu list that the view model fills. initUserData
 * is the hub. onStart calls it without forcing a reload, while swipe-to-refresh and onUserLogout
 * force one. It picks the panel from SignedUser and passes a callback that either fills the panel
 * or reacts to the response's error code. The host activity must implement
 * OnMyAccountFragmentInteractionListener. It is held from onAttach to onDetach and receives menu
 * clicks and account-type and GDPR requests. Login runs through LoginActivity for a result, and a
 * successful result refreshes the bottom menu.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.LoginManager;

import io.realm.Realm;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.internet.NetworkUtil;
import sk.evlenex.bazar.viewModel.MyAccountFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyAccountFragmentView;
import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.rest.GdprException;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class MyAccountFragment extends CoreFragment<MyAccountFragmentViewModel, MyAccountFragmentView>
        implements MyAccountFragmentView {

    /**
     * Menu list that the view model fills at the end of initUserData; setListItemCountValue later
     * writes counts into its rows.
     */
    @BindView(R.id.my_account_main_content) protected ListView mainContent;
    /**
     * initUserData keeps exactly one of signedLayout and unsignedLayout visible, chosen by whether
     * SignedUser.get() returns a user.
     */
    @BindView(R.id.login_signed_user_layout) protected LinearLayout signedLayout;
    @BindView(R.id.login_unsigned_user_layout) protected RelativeLayout unsignedLayout;

    @BindView(R.id.rating_star_container) protected LinearLayout ratingStarContainer;    // Contains rating star images
    /**
     * The binding class routes clicks on this button to onLoginBtnClick.
     */
    @BindView(R.id.inner_button_two_text) protected WaitingButton loginButton;
    @BindView(R.id.my_account_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onAttach and nulled in onDetach. Only noAccountTypeChose checks it for null, so the
     * other callers assume the fragment is attached.
     */
    private OnMyAccountFragmentInteractionListener listener;
    /**
     * Both login entry points use this request code, and onActivityResult matches on it.
     */
    private final int LOGIN_ACTIVITY_REQUEST_CODE = 1;

    public MyAccountFragment() {
    }

    public static MyAccountFragment newInstance() {
        MyAccountFragment myAccountFragmentMy = new MyAccountFragment();
        myAccountFragmentMy.setArguments(new Bundle());
        return myAccountFragmentMy;
    }

    @Override public Class<MyAccountFragmentViewModel> getViewModelClass() {
        return MyAccountFragmentViewModel.class;
    }

    @Override protected int getLayout() {
        return R.layout.fragment_my_account;
    }

    /**
     * Returns null once onDetach has run.
     */
    @Override protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    /**
     * Every call also sends an analytics event whose label equals the returned tag, so the event
     * fires as often as the screen tag is asked for. The tag depends on the login state at that
     * moment.
     */
    @Override protected String getScreenTagForGoogleAnalytics() {

        if (SignedUser.isLoggedIn()) {
            GATracker.trackEvent(
                    "menu",
                    "moj-bazar",
                    "moj-bazar-prihlaseny",
                    null
            );
            return "moj-bazar-prihlaseny";
        } else {
            GATracker.trackEvent(
                    "menu",
                    "moj-bazar",
                    "moj-bazar-prihlasenie",
                    null
            );
            return "moj-bazar-prihlasenie";
        }
    }

    /**
     * Attaching to a context that lacks the listener interface fails at once with a
     * RuntimeException instead of failing later at a listener call.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMyAccountFragmentInteractionListener) {
            listener = (OnMyAccountFragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyAccountFragmentInteractionListener");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this set to false the framework does not call onCreateOptionsMenu, so
        // menu_my_account is not inflated.
        setHasOptionsMenu(false);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_my_account, menu);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * forceLoadUserData true always reloads through loadUserData; false uses
     * loadUserDataIfItIsNecessary. In both login states the method ends by inflating the menu
     * list.
     */
    private void initUserData(boolean forceLoadUserData) {

        final SignedUser signedUser = SignedUser.get();
        // Swipe-to-refresh works only while logged in, because a signed-out user has no account
        // data to reload.
        swipeRefreshLayout.setEnabled(SignedUser.isLoggedIn());

        if(signedUser != null) { // ak je prihlasneny
            signedLayout.setVisibility(View.VISIBLE);
            unsignedLayout.setVisibility(View.GONE);
            // On SUCCESS with data, the callback asks for counts, shows the name, looks up the
            // location name and draws the stars. On SUCCESS without data it shows an alert. On
            // ERROR it branches on the error code. A null resource changes nothing.
            Callable<AccountData> accountHandler = resource -> {
                TextView nameView = signedLayout.findViewById(R.id.seller_detail_name);
                TextView locationView = signedLayout.findViewById(R.id.seller_detail_location);
                if (resource == null) {
                    return;
                }
                if (resource.status == Status.SUCCESS) {
                    final AccountData data = resource.data;
                    if (data != null) {
                        if (getActivity() != null) {
                            // Counts are requested only while the fragment still has an activity;
                            // otherwise the skip is only logged.
                            getViewModel().loadCounts(SignedUser.get()); // notifyViewModel
                        } else {
                            Logger.w(getLogTag(), "Failed to notify view model to downloads counts");
                        }
                        nameView.setText(data.getName());
                        // try-with-resources closes the Realm instance. If no ParameterValueModel
                        // matches the location id, findFirst returns null, getName throws, and the
                        // catch leaves the location text as it was.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            locationView.setText(realm.where(ParameterValueModel.class)
                                    .equalTo("idVal", Long.valueOf(data.getLocationId())).findFirst().getName());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Logger.e(getLogTag(), "Lookup table is probably not initialized", e);
                        }
                        if (getActivityContext()!= null) {
                            BazarUtil.setRatings(data.getRating(), ratingStarContainer);
                        }
                    } else {
                        Logger.i(getLogTag(), "Failed to refresh user information,but request successful, connection/ server error");
                        if (getActivity() != null) {
                            makeNotification(getResources().getString(R.string.err_failed_to_refresh_user_data),
                                    NotificationMessage.ALERT, NotificationMessage.LENGTH_SHORT);
                        }
                    }
                    // The refresh spinner stops for both SUCCESS cases. The ERROR branches stop it
                    // separately, except the 203 case, which leaves it to the reload in
                    // onUserLogout.
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(resource.status == Status.ERROR && getActivity() != null){
                    // A GDPR error passes its link to the host only when the view exists and the
                    // link is non-empty. The error-code dispatch below still runs afterwards.
                    if(resource.e!=null && resource.e instanceof GdprException) {
                        String gdprUrlLink = ((GdprException) resource.e).getUrlLink();
                        if(getView()!=null && gdprUrlLink!=null && !gdprUrlLink.equals("")) {

                            listener.onGdprException(gdprUrlLink);
                        }else{
                            App.makeNotificationDebug("url na gdpr nie je k dispozicii");
                        }
                    }
                    int code = NetworkUtil.getErrorCode(resource.e);
                    // An unsigned user is logged out of the Facebook LoginManager, and
                    // onUserLogout then clears shared data and forces a reload, which re-picks the
                    // panel.
                    if(code == ApiCodes.STATUS_UNSIGNED_USER) {
                        LoginManager.getInstance().logOut();
                        swipeRefreshLayout.setRefreshing(false);
                        onUserLogout();
                    } else if (code == 203) {
                        onUserLogout();
                    } else {
                        // Unknown account type: the notification is shown, then the host opens the
                        // account-type chooser and counts are still requested.
                        if (code == ApiCodes.STATUS_UNKNOWN_ACCOUNT_TYPE ) {
                            makeNotification(getResources().getString(R.string.Account_type_chooser_no_Account_type), NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
                            if (getActivity() != null) {
                                noAccountTypeChose();
                                getViewModel().loadCounts(signedUser); // notifyViewModel
                            }
                        } else if (code == 410) {
                            Logger.e(new Logger.LoggerException(getLogTag(),"Blocked user signed in."));
                            getViewModel().loadCounts(signedUser); // notifyViewModel
                            if(!IsBasePrefs.getBlockedUserDialogShown()) {
                                showBlockedUserDialog();
                            }
                        } else if (code == 422) { // if user deletes his account on server
                            makeNotification(App.getAppContext().getString(R.string.all_account_deleted), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
                            getViewModel().logOutUser();
                        } else {
                            Logger.i(getLogTag(), "Failed to refresh user information, connection/server error");
                            makeNotification(code, null);
                        }
                        // Every error that reaches this branch, including the handled 410, 422 and
                        // unknown-account cases, resets the panel to the login name, an empty
                        // location and zero stars.
                        nameView.setText(signedUser != null ? signedUser.getAzetLogin() : "");
                        locationView.setText("");
                        BazarUtil.setRatings(0, ratingStarContainer);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            };
            // A manual refresh or a logout forces the request. onStart lets SignedUser decide
            // whether a reload is needed.
            if(forceLoadUserData){
                signedUser.loadUserData(accountHandler);
            }else {
                signedUser.loadUserDataIfItIsNecessary(accountHandler);
            }
        }else {
            signedLayout.setVisibility(View.GONE);
            unsignedLayout.setVisibility(View.VISIBLE);
        }
        getViewModel().inflateMenuList(mainContent);
    }

    /**
     * Dropping the listener here is why getInteractionListener returns null afterwards.
     */
    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onListItemClick(String menuID) {
        listener.onListItemClick(menuID);
    }

    /**
     * Both login entry points open the same account login form with the same request code.
     */
    @OnClick protected void onLoginBtnClick() {
        startLoginActivityForResult(LOGIN_ACTIVITY_REQUEST_CODE, LoginActivity.LOGIN_FORM_ACCOUNT);
    }

    @Override public void onLoginUserRequired() {
        startLoginActivityForResult(LOGIN_ACTIVITY_REQUEST_CODE, LoginActivity.LOGIN_FORM_ACCOUNT);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on every return to the screen, so the panel is re-picked from the current login state
     * without forcing a network reload.
     */
    @Override public void onStart() {
        super.onStart();
        listener.showBottomBar();
        if (getActivity() != null) {
            ((CoreActivity)getActivity()).setToolbarTitle(R.string.title_my_account_main);
        }
        initUserData(false);
    }

    /**
     * Shared draft and messaging data are cleared and the bottom menu is refreshed before the
     * forced reload, so the reload sees the logged-out state.
     */
    @Override public void onUserLogout() {
        SharedData.findAdDraft().reset();
        SharedData.clearMessagingData();
        listener.refreshBottomMenu();
        initUserData(true);
    }

    /**
     * setModelView(this) must run before the view model can call back into setListItemCountValue
     * or notifyAppItemCountValueChanged.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);
        loginButton.setText(getResources().getString(R.string.my_account_login_text));
        loginButton.setTextColor(getResources().getColor(R.color.my_account_name_text_color));
        // A pull to refresh always forces a reload, unlike onStart.
        swipeRefreshLayout.setOnRefreshListener(()-> initUserData(true));
    }

    @Override public int getEnterAnimation() {
        return 0;
    }

    @Override public int getPopEnterAnimation() {
        return 0;
    }

    /**
     * ListView.getChildAt indexes only the rows currently laid out, so position counts from the
     * first visible row. For example, with three rows shown, position 2 with count 5 sets the
     * third visible row's counter to "5", and any position with no laid-out row is ignored.
     */
    @Override public void setListItemCountValue(int appItemCountValue, int position) {

        if(mainContent.getChildAt(position) != null) {
            ((TextView) mainContent.getChildAt(position).findViewById(R.id.simple_item_counts)).setText(String.valueOf(appItemCountValue));
        }
    }

    /**
     * Stores both counts on the App object and notifies its listeners: purchasesCount goes to the
     * purchases counter and messagesCount to the bazar counter. Nothing happens while the fragment
     * has no context.
     */
    @Override public void notifyAppItemCountValueChanged(int purchasesCount, int messagesCount) {
        if(getContext() != null) {
            App app = (App)getContext().getApplicationContext();
            app.setMessagesMyPurchasesCount(purchasesCount);
            app.setMessagesMyBazarCount(messagesCount);
            app.notifyMessagesCountListeners();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login from this fragment's request refreshes the bottom menu. The
        // panel itself is rebuilt in onStart when the screen returns.
        if(requestCode == LOGIN_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            listener.refreshBottomMenu();
        }
    }

    /**
     * loginFormId is sent as the "login_form_id" extra. Both callers pass
     * LoginActivity.LOGIN_FORM_ACCOUNT.
     */
    private void startLoginActivityForResult(int requestCode, int loginFormId) {
        Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
        loginActivityIntent.putExtra("login_form_id", loginFormId);
        startActivityForResult(loginActivityIntent, requestCode);
    }

    /**
     * Unlike the other listener calls, this one is null-checked because it is reached from the
     * asynchronous account callback.
     */
    public void noAccountTypeChose(){
        if(listener != null) {
            listener.startAccountTypeChooserFragment();
        }
    }

    /**
     * Besides the base menu callbacks, the host handles menu item selection, opening the
     * account-type chooser and showing the GDPR link.
     */
    public interface OnMyAccountFragmentInteractionListener extends BaseMenuInteractionListener {
        void onListItemClick(String menuID);

        void startAccountTypeChooserFragment();

        void onGdprException(String urlLink);
    }
}
