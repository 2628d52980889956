/*
 * Base class for screens that share a five-slot bottom navigation bar, with message-count badges
 * and registration of network-change receivers. onCreate sets the subclass layout, binds the views
 * and builds one BottomButton per child of the bar. It then colors the status bar and highlights
 * the slot that getPositionOfButtonInMenu reports. Tapping another slot goes through
 * startNewActivity and then finishes this screen, and the disableBottomButtons flag blocks any
 * later taps. Message counts arrive either as a local broadcast, which is written into App, or as
 * an App listener callback, and both end in the badge on slot 3; onDestroy removes both
 * registrations.
 */
package sk.evlenex.bazar.interaction;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

import java.text.MessageFormat;
import java.util.ArrayList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.interaction.addReporter.AddReporterActivity;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.interaction.adsList.main.HomeActivity;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.messaging.MessageCountListener;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;
import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.interaction.myAccount.myAgents.MyReportersActivity;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.util.Logger;

/**
 * Subclasses supply a layout that must contain R.id.bottom_menu_container, and they supply their
 * own slot index; T and U are only passed on to CoreActivity.
 */
public abstract class BaseMenuActivity<T extends IView, U extends AbstractViewModel<T>> extends CoreActivity<T, U> implements BaseMenuInteractionListener, MessageCountListener, AbstractItemsFragment.AbstractFragmentInteractionListener {

    /**
     * These codes name the target screen: startNewActivity switches on them and each BottomButton
     * stores one. Only ACTIVITY_ADD_REPORTER_RESULT_CODE is also used as a request code for
     * startActivityForResult.
     */
    public static final int ACTIVITY_ADD_REPORTER_RESULT_CODE = 3;
    public static final int ACTIVITY_HOME_RESULT_CODE = 5;
    public static final int ACTIVITY_SEARCH_RESULT_CODE = 6;
    public static final int ACTIVITY_ADD_RESULT_CODE = 7;
    public static final int ACTIVITY_REPORTERS_RESULT_CODE = 8;
    public static final int ACTIVITY_MY_ACCOUNT_RESULT_CODE = 9;
    public static final int ACTIVITY_MY_ACCOUNT_PLUS_MY_AGENTS_RESULT_CODE = 10;
    public static final int ACTIVITY_MESSAGING = 11;

    /**
     * These are child indexes in the bottom bar, as returned by getPositionOfButtonInMenu and
     * compared with the loop index in selectBottomMenuPosition.
     */
    public static final int BOTTOM_MENU_POSITION_HOME = 0;
    public static final int BOTTOM_MENU_POSITION_SEARCH = 1;
    public static final int BOTTOM_MENU_POSITION_ADD = 2;
    public static final int BOTTOM_MENU_POSITION_REPORTERS = 3;
    /**
     * This shares index 3 with the reporters slot because that child holds the messaging button
     * when the user is logged in and the agent button otherwise; both badge updates use this
     * index.
     */
    public static final int BOTTOM_MENU_MESSAGING = 3;

    public static final int BOTTOM_MENU_POSITION_MY_ACCOUNT = 4;

    /**
     * Parent of the button views; its children, in order, become the bottomButtons list.
     */
    @BindView(R.id.bottom_menu_container)
    protected LinearLayout bottomMenuLayout;

    /**
     * Rebuilt by initBottomMenu. The list index equals the child index, so a position from a click
     * or from getPositionOfButtonInMenu indexes straight into it.
     */
    private ArrayList<BottomButton> bottomButtons;
    /**
     * Once true, onBottomMenuItemClick ignores every tap; this class never sets it back to false.
     */
    private boolean disableBottomButtons = false;

    /**
     * Blocks bottom-bar navigation for the rest of this activity's life, since the flag is not
     * cleared again.
     */
    public void disableBottomButtons() {
        disableBottomButtons = true;
    }

    @Override
    public void hideBottomBar() {
        // GONE also frees the bar's layout space; showBottomBar makes it visible again.
        bottomMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the button list from the bar's children and expects Home, Search, Add, Messaging or
     * Agent, and My account at indexes 0 to 4. Calling it again, as refreshBottomMenu does,
     * replaces the list and every click listener, which is how slot 3 follows the login state.
     */
    protected void initBottomMenu() {
        bottomButtons = new ArrayList<BottomButton>();
        for (int i = 0; i < bottomMenuLayout.getChildCount(); i++) {
            // Copied into an effectively final local so that the lambda captures this iteration's
            // index.
            final int position = i;

            // Every slot starts dimmed at the same alpha that setButtonAsUnselected uses;
            // selectBottomMenuPosition then lifts the chosen slot to full opacity.
            bottomMenuLayout.getChildAt(i).setAlpha(0.6F);

            // creating Home button
            if (i == 0) {
                bottomButtons.add(new BottomButton(R.drawable.ic_bottom_bar_home_selected, R.drawable.ic_bottom_bar_home, getString(R.string.bottom_menu_home), (RelativeLayout) bottomMenuLayout.getChildAt(i), ACTIVITY_HOME_RESULT_CODE));
            }

            // creating Search button
            else if (i == 1) {
                bottomButtons.add(new BottomButton(R.drawable.ic_bottom_bar_search_selected, R.drawable.ic_bottom_bar_search, getString(R.string.bottom_menu_search), (RelativeLayout) bottomMenuLayout.getChildAt(i), ACTIVITY_SEARCH_RESULT_CODE));
            }

            // creating Add button
            else if (i == 2) {
                bottomButtons.add(new BottomButton(R.drawable.ic_bottom_bar_add_selected, R.drawable.ic_bottom_bar_add, getString(R.string.bottom_menu_create_ad), (RelativeLayout) bottomMenuLayout.getChildAt(i), ACTIVITY_ADD_RESULT_CODE));
            }

            // creating Messaging button for logged in user, Agent button otherwise
            else if (i == 3) {
                // Login state is read only here, so a later login or logout changes slot 3 only
                // after refreshBottomMenu runs.
                if (SignedUser.isLoggedIn()) {
                    bottomButtons.add(new BottomButton(R.drawable.ic_messaging_selected, R.drawable.ic_messaging, getString(R.string.bottom_menu_messaging), (RelativeLayout) bottomMenuLayout.getChildAt(i), ACTIVITY_MESSAGING));
                } else {
                    bottomButtons.add(new BottomButton(R.drawable.ic_reporter_selected, R.drawable.ic_reporter_white, getString(R.string.bottom_menu_agent), (RelativeLayout) bottomMenuLayout.getChildAt(i), ACTIVITY_REPORTERS_RESULT_CODE));
                }
            }

            // creating MyAccount button
            else if (i == 4) {
                bottomButtons.add(new BottomButton(R.drawable.ic_bottom_bar_my_account_selected, R.drawable.ic_bottom_bar_my_account, getString(R.string.bottom_menu_my_account), (RelativeLayout) bottomMenuLayout.getChildAt(i), ACTIVITY_MY_ACCOUNT_RESULT_CODE));
            }

            // The lambda reads the bottomButtons field at click time, so after a rebuild it sees
            // the new list.
            bottomMenuLayout.getChildAt(i).setOnClickListener(view -> {
                Logger.d(getLogTag(), "Klikol si na poziciu " + position);
                onBottomMenuItemClick(bottomButtons.get(position), position);
            });
        }
    }

    /**
     * Navigates only when the tapped slot differs from this screen's own slot and taps are not
     * blocked. Example: on a screen reporting slot 1, tapping Search does nothing, while tapping
     * Home starts HomeActivity and finishes this screen.
     */
    private void onBottomMenuItemClick(BottomButton button, int position){
        // under some conditions we don't want to call another activity
        if (getPositionOfButtonInMenu() != position && !disableBottomButtons) {
            // new activity started successfully
            if (startNewActivity(button.getActivityResultCode())) {
                // Finishing replaces this screen with the new one instead of stacking it. Setting
                // the flag stops a second tap during the closing transition from launching yet
                // another screen.
                finish();
                disableBottomButtons = true;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(BaseMenuActivity.this);
        initBottomMenu();
        setStatusBarColor();
        selectBottomMenuPosition(getPositionOfButtonInMenu());
        ifHuaweiAlert();

        ((App) getApplication()).addMessageCountChangeListener(this);
        // Local broadcasts with this action reach onPushMessageReceive; onDestroy unregisters the
        // same receiver object.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("new-counts-update-event"));

    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate, so neither the broadcast manager nor App
        // keeps a reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        ((App) getApplication()).removeMessageCountChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onMessageCountChanged(int newMessagesCount) {

        // Ignores its argument and reads the current total from App. When the user is logged out
        // the badge is hidden, which also covers slot 3 holding the agent button.
        bottomButtons.get(BOTTOM_MENU_MESSAGING).setMessagesCount(((App) getApplication()).getNewMessagesCount(), SignedUser.isLoggedIn());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back key; returning false leaves every item
        // unconsumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    /**
     * A field initializer runs at construction, before onCreate, so this receiver is non-null when
     * it is registered.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPushMessageReceive(intent);
        }
    };

    /**
     * Missing extras count as 0. Both counts are stored in App before its listeners are notified.
     */
    public void onPushMessageReceive(Intent intent) {
        int sidebarMessagesCount = intent.getIntExtra("myBazar", 0);
        int sidebarPurchasesCount = intent.getIntExtra("myPurchases", 0);

        App app = (App) getApplication();
        app.setMessagesMyBazarCount(sidebarMessagesCount);
        app.setMessagesMyPurchasesCount(sidebarPurchasesCount);
        app.notifyMessagesCountListeners();
        Logger.d("receiver", "Got message: myBazar " + sidebarMessagesCount + " myPurchases " + sidebarPurchasesCount);
    }

    /**
     * Open detail activity with ad specified by the unique id.
     */
    @Override
    public void openDetailActivity(String searchDataKey, int position, String adId) {
        try {
            // Long.valueOf throws NumberFormatException for a null or non-numeric id such as
            // "12a". That case and a missing activity are only logged, and no screen opens.
            Intent intent = AdDetailActivity.getAdDetailActivity(BaseMenuActivity.this, searchDataKey, position, Long.valueOf(adId));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Logger.e(getLogTag(), "Activity was not initialized successfully", e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger.e(getLogTag(), "Activity was not initialized successfully due to invalid uniqueId", e);
        }
    }

    @Override
    public void refreshBottomMenu() {
        // Rebuilds the buttons, for example after a login state change, and then re-applies the
        // selection because initBottomMenu resets every slot to 0.6 alpha.
        initBottomMenu();
        selectBottomMenuPosition(getPositionOfButtonInMenu());
    }

    /**
     * Use on places where internet connection is required to work properly
     * <p>
     * Will notify {@param broadcastReceiverListener} when network connection change is detected
     *
     * @param broadcastReceiverListener listener to be notified
     */
    @Override
    public void registerNetworkChangeReceiver(NetworkChangeReceiver broadcastReceiverListener) {
        // The receiver is registered on this activity, so it has to be unregistered through this
        // same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(broadcastReceiverListener, intentFilter);
    }

    protected void selectBottomMenuPosition(int position) {
        // Visits every button: it refreshes the label, updates the badge on slot 3, and then
        // selects the button matching position. Example: position 1 turns Search green at full
        // opacity and leaves the rest white at 0.6; a position outside the list leaves every
        // button unselected.
        for (int i = 0; i < bottomButtons.size(); i++) {
            // first refresh text of all buttons
            bottomButtons.get(i).setButtonText();
            if (i == BOTTOM_MENU_MESSAGING) {
                bottomButtons.get(i).setMessagesCount(((App) getApplication()).getNewMessagesCount(), SignedUser.isLoggedIn());
            }

            // now select only current button
            if (i == position) {
                bottomButtons.get(i).setButtonAsSelected();
            } else {
                bottomButtons.get(i).setButtonAsUnselected();
            }
        }
    }

    /**
     * Stops notifying {@param broadcastReceiverListener} about network connection changes
     *
     * @param broadcastReceiverListener listener to be unregistered
     */
    @Override
    public void unregisterNetworkChangeReceiver(NetworkChangeReceiver broadcastReceiverListener) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered here, for example on a second unregister; that case is logged instead of
            // crashing.
            unregisterReceiver(broadcastReceiverListener);
        } catch (IllegalArgumentException e) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Failed to unregister broadcast receiver from activity"));
        }
    }

    @Override
    public void showBottomBar() {
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    public void startMyAccountActivityAndMyAdsFragment(String bazarSection, String adsSection, long adId) {
        startActivity(MyAccountActivity.getIntentMyAccountActivityAndMyAdsFragment(getBaseContext(), bazarSection, adsSection, adId));
    }

    /**
     * Maps a code to its screen and records an analytics event for most codes, while the two My
     * account codes start their screens without one. Every path, including an unknown code,
     * returns true.
     */
    public boolean startNewActivity(int resultCode) {

        switch (resultCode) {
            case ACTIVITY_ADD_REPORTER_RESULT_CODE:
                GATracker.trackEvent("vysledky-inzeratov", "ulozit-hladanie", null, null);
                // This is the only screen started for a result; its reply arrives with request
                // code 3.
                startActivityForResult(AddReporterActivity.getAddReporterIntent(getBaseContext()), ACTIVITY_ADD_REPORTER_RESULT_CODE);
                break;

            case ACTIVITY_HOME_RESULT_CODE:
                GATracker.trackEvent("menu", "domov", "homepage", null);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;

            case ACTIVITY_SEARCH_RESULT_CODE:
                GATracker.trackEvent("menu", "hladat", "rozsirene-vyhladavanie", null);
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                intent.putExtra("request_focus_intent_key", false);
                startActivity(intent);
                break;

            case ACTIVITY_ADD_RESULT_CODE:
                GATracker.trackEvent("menu", "pridat-inzerat", "pridanie-inzeratu-udaje", null);
                startActivity(new Intent(getApplicationContext(), AddEditAdActivity.class));
                break;

            case ACTIVITY_REPORTERS_RESULT_CODE:
                GATracker.trackEvent("menu", "vyhladavaci-agenti-zoznam", "vyhladavaci-agenti-zoznam", null);
                startActivity(MyReportersActivity.getIntentForActivityForResult(this));
                break;

            case ACTIVITY_MY_ACCOUNT_RESULT_CODE:
                Intent docIntent = new Intent(this, MyAccountActivity.class);
                startActivity(docIntent);
                break;

            case ACTIVITY_MY_ACCOUNT_PLUS_MY_AGENTS_RESULT_CODE:
                Intent myAgents = MyReportersActivity.getIntentForActivityForResult(getBaseContext());
                startActivity(myAgents);
                break;

            case ACTIVITY_MESSAGING:
                // The current screen's title becomes the event label, so the event records where
                // the messages screen was opened from.
                GATracker.trackEvent("menu", "spravy", String.valueOf(this.getTitle()), null);

                Intent myMessages = new Intent(getApplicationContext(), ThreadsActivity.class);
                startActivity(myMessages);
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * returns position of button in StartMenu.
     *
     * @return one of the BOTTOM_MENU_POSITION_* vars
     */
    public abstract int getPositionOfButtonInMenu();

    /**
     * returns layout of activity.
     *
     * @return integer layout resource id
     */
    public abstract int getLayout();

    private void setStatusBarColor() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the theme's
        // bar. The color shows only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the
        // translucent-status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.bazar_blue_dark_color));
        }
    }

    @Override
    public void setToolbarHomeButtonEnabled(boolean enabled) {
        // default impl - BaseMenuActivity does not have toolbar
    }

    /**
     * Wraps one bottom-bar slot whose layout holds an ImageView at child 0, the label TextView at
     * child 1 and the badge TextView at child 2; the casts fail if a slot layout differs.
     */
    private static class BottomButton {
        private int selectedRes;
        private int unselectedRes;
        private RelativeLayout buttonLayout;
        private int activityResultCode;
        private String text;

        BottomButton(int selectedRes, int unselectedRes, String text, RelativeLayout buttonLayout, int activityResultCode) {
            this.selectedRes = selectedRes;
            this.unselectedRes = unselectedRes;
            this.buttonLayout = buttonLayout;
            this.activityResultCode = activityResultCode;
            this.text = text;
        }

        void setButtonAsSelected() {
            ((ImageView) buttonLayout.getChildAt(0)).setImageResource(selectedRes);
            ((TextView) buttonLayout.getChildAt(1)).setTextColor(buttonLayout.getContext().getResources().getColor(R.color.bazar_button_green_color));
            buttonLayout.setAlpha(1f);
        }

        void setButtonAsUnselected() {
            ((ImageView) buttonLayout.getChildAt(0)).setImageResource(unselectedRes);
            ((TextView) buttonLayout.getChildAt(1)).setTextColor(buttonLayout.getContext().getResources().getColor(R.color.bazar_background_white));
            buttonLayout.setAlpha(0.6F);
        }

        void setButtonText() {
            ((TextView) buttonLayout.getChildAt(1)).setText(text);
        }

        int getActivityResultCode() {
            return activityResultCode;
        }

        /**
         * The badge shows only for a logged-in user with a count above zero; a zero or negative
         * count, or a logged-out user, hides it. MessageFormat applies locale grouping, so 3 shows
         * "+3" and 1500 shows "+1,500" in an English locale.
         */
        void setMessagesCount(int messagesCount, boolean isLogged) {
            TextView badgeView = ((TextView) buttonLayout.getChildAt(2));
            if (isLogged && messagesCount > 0) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(MessageFormat.format("+{0}", messagesCount));
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }
}
