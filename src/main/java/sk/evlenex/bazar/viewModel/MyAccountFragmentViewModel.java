/*
 * Drives the account menu screen. It builds a seven-entry menu whose click callbacks route to the
 * attached view, adds or removes an eighth logout entry depending on whether a user is signed in,
 * and binds the list to a ListView. Counts fetched from the server are written into the shared
 * listData entries by fixed position and passed on to the view. Logout picks a server request by
 * account type; on success it clears the signed user, notifies the view, deactivates push
 * notifications and clears cached ad data. View calls are guarded because the view may be detached
 * when an asynchronous callback runs.
 */
package sk.evlenex.bazar.viewModel;

import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.MyAccountListAdapter;
import sk.evlenex.bazar.data.MyAccountListData;
import sk.evlenex.bazar.data.itemsList.MainSearchAdsData;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountDetailFragment;
import sk.evlenex.bazar.interaction.myAccount.MyAdsFragment;
import sk.evlenex.bazar.interaction.myAccount.MyFavoriteAdsFragment;
import sk.evlenex.bazar.interaction.myAccount.MyReportersFragment;
import sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment.BazarInfoFragment;
import sk.evlenex.bazar.interaction.myAccount.settings.SettingsFragment;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.firebase.PushNotificationManager;
import sk.evlenex.bazar.viewModel.view.MyAccountFragmentView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.CountRequest;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.request.LogoutRequest;
import sk.evlenex.isbase.rest.request.DeactivatePushNotificationRequest;
import sk.evlenex.isbase.rest.request.FBLogoutRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;

public class MyAccountFragmentViewModel extends BaseViewModel<MyAccountFragmentView> {

    /**
     * Menu entries in display order; null until the first inflateMenuList call. Positions 0 to 3
     * hold the entries that loadCounts updates, and index 7 holds the logout entry when it is
     * present.
     */
    private List<MyAccountListData> listData;

    /**
     * Each callback reads getView() at click time instead of capturing it, so a click after the
     * view detaches does nothing. The order of the adds fixes the positions that inflateMenuList
     * and loadCounts rely on.
     */
    private void createMenuList() {
        listData = new ArrayList<>();

        // My ads
        listData.add(new MyAccountListData(R.string.my_account_my_ads_text, R.drawable.ic_my_account_my_ads, true, () -> {
            if (getView() != null) {
                getView().onListItemClick(MyAdsFragment.class.getName());
            }
        }));
        // My favorite ads
        listData.add(new MyAccountListData(R.string.my_account_my_favorite_ads, R.drawable.ic_my_account_favorites_ads, true, () -> {
            if (getView() != null) {
                getView().onListItemClick(MyFavoriteAdsFragment.class.getName());
            }
        }));
        // My agents
        listData.add(new MyAccountListData(R.string.my_account_my_agents, R.drawable.ic_my_account_my_agents, true, () -> {
            if (getView() != null) {
                getView().onListItemClick(MyReportersFragment.class.getName());
            }
        }));
        // My messages
        listData.add(new MyAccountListData(R.string.my_account_my_messages, R.drawable.ic_my_account_messaging, true, () -> {
            if (getView() != null) {
                getView().onListItemClick(ThreadsActivity.class.getName());
            }
        }));
        // MyAccount
        listData.add(new MyAccountListData(R.string.my_account_my_account, R.drawable.ic_my_account_my_account, false, () -> {
            // Sign-in is checked when the entry is clicked, not when the menu is built. Without a
            // user the view is asked for a login; a blocked user gets a dialog instead of the
            // detail screen.
            SignedUser signedUser = SignedUser.get();
            if(signedUser == null) {
                if(getView() != null) {
                    getView().onLoginUserRequired();
                }
                return;
            }
            if (getView() != null) {
                if(!signedUser.isBlocked()) {
                    getView().onListItemClick(MyAccountDetailFragment.class.getName());
                }else{
                    getView().showBlockedUserDialog();
                }


            }
        }));
        // Settings
        listData.add(new MyAccountListData(R.string.my_account_settings, R.drawable.ic_my_account_settings, false, () -> {
            if (getView() != null) {
                getView().onListItemClick(SettingsFragment.class.getName());
            }
        }));
        // About application
        listData.add(new MyAccountListData(R.string.my_account_about_application, R.drawable.ic_my_account_about_application, false, () -> {
            if (getView() != null) {
                getView().onListItemClick(BazarInfoFragment.class.getName());
            }
        }));
    }

    private void deactivatePushNotifications() {
        DeactivatePushNotificationRequest.Request request = new DeactivatePushNotificationRequest.Request();
        // The current Firebase instance token identifies the device registration that the server
        // should deactivate.
        request.setReg_gcm(FirebaseInstanceId.getInstance().getToken());

        RetrofitManager<DeactivatePushNotificationRequest.Result> serviceDeactivatePushNotification = new RetrofitManager<>(new DeactivatePushNotificationRequest(request));
        serviceDeactivatePushNotification.execute(new SimpleRequestListener<DeactivatePushNotificationRequest.Result>() {
            @Override
            public void onRequestSuccess(DeactivatePushNotificationRequest.Result response) {
                // Push settings are re-posted only while a reporters hash is still stored, using
                // the stored reporter push preference.
                if (IsBasePrefs.getReportersHash() != null) {
                    new PushNotificationManager().postPushNotificationSettings(true, AppPrefs.getInstance().getPrefReporterPushNotification(), true);
                }
            }
        });
    }

    /**
     * Drops the ad data cached in the MainSearchAdsData singleton; the logout success paths call
     * it.
     */
    private void refreshRepositoriesWithWatchedAds() {
        MainSearchAdsData.getInstance().removeAdsData();
    }

    @Override
    public void executeDefaultResponseToFailure(BaseResult response, Throwable t) {
        // A null response is ignored entirely, even when a Throwable is present.
        if (response != null) {
            // Code 203 triggers onUserLogout only while a view is attached. A 203 with no view,
            // and every other code, goes to the base handling.
            if (response.getCode() == 203 && getView() != null) {
                // Logout user
                getView().onUserLogout();
            } else {
                super.executeDefaultResponseToFailure(response, t);
            }
        }
    }

    // region public methods

    public void inflateMenuList(ListView listView) {
        // The menu is built once and then reused, so counts written into the entries earlier
        // survive re-inflation.
        if (listData == null) {
            createMenuList();
        }
        // Add Logout item to list, if user is allready logged in
        if (SignedUser.get() != null && listData.size() == 7) {
            listData.add(new MyAccountListData(R.string.my_account_logout_text, R.drawable.ic_my_account_logout, false,
                    this::logOutUser));
        } else if (SignedUser.get() == null && listData.size() == 8) {
            listData.remove(7);
        }

        // A new adapter is created on each call, wrapping the same listData list.
        MyAccountListAdapter myAccountListAdapter = new MyAccountListAdapter(getContext(), 0, listData);
        listView.setAdapter(myAccountListAdapter);

        // Clicks dispatch by position to the entry's own callback, so the adapter's order must
        // match listData.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listData.get(position).getCallbackListener().onClick();
        });
    }


    /**
     * Does nothing without an attached view. When no user is passed it only logs an error;
     * otherwise it starts the count request. The user is only tested for null.
     */
    public void loadCounts(SignedUser signedUser) {
        if(getView() == null) {
            return;
        }

        boolean loggedIn = signedUser != null;
        if (loggedIn) {
            loadCounts();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to load my ads count because there is no signed user"));
        }
    }


    /**
     * Azet accounts log out through LogoutRequest and LogoutListener. Any other type, including a
     * null user, is first logged out of the Facebook SDK locally and then through FBLogoutRequest.
     */
    public void logOutUser() {
        SignedUser signedUser = SignedUser.get();
        //standard user
        if (signedUser != null && signedUser.getType() == ISBaseConstant.AZET_ACCOUNT_AUTH_TYPE) {
            RetrofitManager<LogoutRequest.Result> serviceLogOut = new RetrofitManager<>(new LogoutRequest());
            serviceLogOut.execute(new LogoutListener());
        } else { //facebook user or other user
            LoginManager.getInstance().logOut(); // facebook logout
            RetrofitManager<FBLogoutRequest.Result> fBLogOutRequest = new RetrofitManager<>(new FBLogoutRequest());
            fBLogOutRequest.execute(new SimpleRequestListener<FBLogoutRequest.Result>() {

                @Override
                public void onRequestFailure(Throwable t, FBLogoutRequest.Result response) {
                    super.onRequestFailure(t, response);
                    // Failures reach executeDefaultResponseToFailure only while a view is
                    // attached, where a 203 code ends in onUserLogout.
                    if (getView() != null) {
                        executeDefaultResponseToFailure(response, t);
                    }
                }

                @Override
                public void onRequestSuccess(FBLogoutRequest.Result response) {
                    // Local sign-out and push deactivation happen even when the screen is gone;
                    // only the view update needs the view.
                    // Delete signed user
                    SignedUser.delete();
                    if (getView() != null) {
                        getView().onUserLogout();
                    }
                    deactivatePushNotifications();
                    refreshRepositoriesWithWatchedAds();
                    // Resets the LoginType analytics user property to Unregistered for the
                    // signed-out state.
                    FirebaseAnalytics.getInstance(App.getAppContext())
                            .setUserProperty("LoginType", "Unregistered");
                }
            });
        }
    }

    // endregion

    // region private methods

    /**
     * Private method that will load counts of my ads / my favorite ads / agents / messages.
     */
    private void loadCounts() {
        // The count request is built with both constructor arguments null.
        CountRequest request = new CountRequest(null, null);
        RetrofitManager<CountRequest.Result> serviceGetCounts = new RetrofitManager<>(request);
        serviceGetCounts.execute(new SimpleRequestListener<CountRequest.Result>() {

            @Override
            public void onRequestFailure(Throwable t, CountRequest.Result response) {
                super.onRequestFailure(t, response);
                // A failure only prints and logs; the existing list counts stay as they were.
                t.printStackTrace();
                Logger.e(new Logger.LoggerException(getLogTag(), "Failed to get agents count"));
            }

            @Override
            public void onRequestSuccess(CountRequest.Result response) {
                // A null data payload leaves every count untouched and is only logged.
                if (response.getData() != null) {
                    Logger.d(getLogTag(), "Count of watched ads is: " + response.getData().getCounts().size());
                    int countMyBazar = 0;
                    int countMyPurcahces = 0;
                    int countMyMessages = 0;
                    // Counter names map to fixed menu positions: advertisements_all to 0,
                    // observers to 1 and reporters to 2. The two message counters are not written
                    // directly but summed, and names that are not listed keep position -1 and are
                    // skipped.
                    for (CountRequest.Result.CountResp countResp : response.getData().getCounts()) {
                        int position = -1;
                        switch (countResp.getName()) {
                            case "observers":
                                position = 1;
                                break;
                            case "reporters":
                                position = 2;
                                break;
                            case "advertisements_all":
                                position = 0;
                                break;
                            case "messagesMyBazar":
                                countMyBazar = countResp.getCount();
                                break;
                            case "messagesMyPurchases":
                                countMyPurcahces = countResp.getCount();
                                break;
                        }
                        if (position >= 0) {
                            setListItemCountValue(countResp.getCount(), position);
                        }
                    }
                    // Example: messagesMyBazar 2 and messagesMyPurchases 5 put 7 at position 3. If
                    // neither counter arrives, the sum is 0 and the messages entry is reset to 0.
                    countMyMessages = countMyBazar + countMyPurcahces;
                    setListItemCountValue(countMyMessages, 3);
                    // The view receives the purchases count first and the bazar count second.
                    notifyAppItemCountValueChanged(countMyPurcahces, countMyBazar);
                } else {
                    Logger.d(getLogTag(), "response.getData() is null");

                }
            }

            /**
             * Method will notify change of messages count (navigation launcher icon)
             * @param count messages count in my purchases
             * @param position messages count in my bazar
             */
            void notifyAppItemCountValueChanged(int count, int position) {
                // Without a view the change is only logged and not stored anywhere.
                if (getView() != null) {
                    getView().notifyAppItemCountValueChanged(count,position);
                } else {
                    Logger.i(getLogTag(), "View does not exists");
                }
            }

            /**
             * Method will set count for particular item in list
             * @param count new count
             * @param position list position
             */
            void setListItemCountValue(int count, int position) {
                // Change count in the list
                listData.get(position).setCounts(count);
                // The list entry was already updated above, so even without a view the new count
                // appears on the next inflateMenuList.
                if (getView() != null) {
                    getView().setListItemCountValue(count, position);
                } else {
                    Logger.i(getLogTag(), "View does not exists");
                }
            }

        });
    }

    // endregion

    private final class LogoutListener extends SimpleRequestListener<LogoutRequest.Result> {
        @Override
        public void onRequestFailure(Throwable t, LogoutRequest.Result response) {
            super.onRequestFailure(t, response);
            // As on the Facebook path, failures go through the shared handler only while a view is
            // attached.
            if (getView() != null) {
                executeDefaultResponseToFailure(response, t);
            }
        }

        /**
         * The signed user is deleted and push is deactivated even when the view is gone; only
         * onUserLogout needs the view.
         */
        @Override
        public void onRequestSuccess(LogoutRequest.Result response) {
            // Same steps as the Facebook path: only the view update needs the view.
            // Delete signed user
            SignedUser.delete();
            if (getView() != null) {
                getView().onUserLogout();
            }
            deactivatePushNotifications();
            FirebaseAnalytics.getInstance(App.getAppContext())
                    .setUserProperty("LoginType", "Unregistered");
            // Cached ad data is cleared here too, after the analytics property is reset.
            refreshRepositoriesWithWatchedAds();
        }
    }

}
