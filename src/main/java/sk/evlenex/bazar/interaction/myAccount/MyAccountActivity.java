/*
 * An Android activity that hosts the "my account" area and swaps fragments in it: the account
 * menu, my ads, favorites, account detail, info and settings. It answers the callbacks those
 * fragments send. onCreate sets up the view model, toolbar and search bar, then registers two
 * in-process broadcast receivers and a back-stack listener. Only after that does showContent read
 * the launch intent's extras and data URI to choose the first screen. Fragments are always found
 * through the support FragmentManager by their class name used as a tag, and an existing instance
 * is reused before a new one is created. Results from started activities come back through
 * onActivityResult.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.addad.HighlightAdActivity;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.adDetail.EditAdPasswordFragment;
import sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.form.BaseFormMenuToolbarActivity;
import sk.evlenex.bazar.interaction.form.locationSearchActivity.LocationSearchActivity;
import sk.evlenex.bazar.interaction.messaging.ThreadsActivity;
import sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment.AboutPageFragment;
import sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment.BazarInfoFragment;
import sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment.WebViewFragment;
import sk.evlenex.bazar.interaction.myAccount.settings.SettingsFragment;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.DeepLinksUtil;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.util.constants.AppConstants;
import sk.evlenex.bazar.viewHolder.SignInFragment;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.MyAccountActivityViewModel;
import sk.evlenex.bazar.viewModel.MyAdsFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyAccountActivityView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Implements every fragment's interaction listener, so each hosted fragment calls back into this
 * one activity. The activity then forwards the call to whichever sibling fragment it finds by tag.
 */
public class MyAccountActivity extends BaseFormMenuToolbarActivity<MyAccountActivityView, MyAccountActivityViewModel> implements
        MyAccountActivityView,
        MyAccountFragment.OnMyAccountFragmentInteractionListener,
        MyAdsFragment.OnMyAdsFragmentInteractionListener,
        MyAdsLoginFragment.OnMyAdsFormFragmentInteractionListener,
        MyFavoriteAdsFragment.OnMyFavoriteAdsFragmentInteractionListener,
        FavoriteAdChangesFragment.OnFavoriteAdChangesFragmentInteractionListener,
        DeleteAdReasonFragment.OnDeleteAdReasonFragmentInteractionListener,
        DeleteAdPasswordFragment.OnDeleteAdPasswordFragmentInteractionListener,
        MyAccountDetailFragment.OnMyAccountDetailFragmentInteractionListener,
        BazarInfoFragment.OnMyBazarInfoFragmentInteractionListener,
        WebViewFragment.WebViewFragmentInteractionListener,
        AboutPageFragment.AboutPageFragmentInteractionListener,
        SignInFragment.OnSignInFragmentInteractionListener,
        SettingsFragment.OnSettingsFragmentInteractionListener,
        EditAdPasswordFragment.OnEditAdPasswordFragmentInteractionListener,
        FragmentManager.OnBackStackChangedListener,
        AccountTypeChooserFragment.OnAccountTypeChooserFragmentInteractionListener,
        PhoneVerificationFragment.OnPhoneVerificationFragmentInteractionListener {

    private static final String EXTRA_MY_FAV_AD_ID = "EXTRA_MY_FAV_AD_ID";
    private static final String EXTRA_STARTED_FROM_PUSH = "EXTRA_STARTED_FROM_PUSH";
    /**
     * isRedirect looks for this value as an exact "/"-separated segment of the launch URI. When
     * found, showContent opens MyAdsFragment directly.
     */
    public static final String MY_ADVERTS_REDIRECT_FROM_CARD_PAYMENT_KEY = "myadverts";
    /**
     * onActivityResult compares this against the result code, not the request code. When it
     * matches, a new activity is started.
     */
    public static final int REQUEST_CODE_ACTIVITY_FINISHED_BY_CLICK_ON_AGENT_EMPTY_VIEW = 3;
    /**
     * Request code for LocationSearchActivity. onActivityResult uses it to know that the returned
     * intent carries "key_selected_location".
     */
    private static final int LOCATION_REQUEST_CODE = 1;
    /**
     * Kept in a field so onDestroy can drop the lambda, which captures this activity.
     */
    private View.OnClickListener searchAutotextEditTextClickListener;
    /**
     * isAfterPayment looks for this value as an exact URI segment. It causes MyAdsFragment to be
     * stacked on the account menu when that menu is first created.
     */
    public static final String MY_DETAIL_REDIRECT_FROM_CARD_PAYMENT_KEY = "detail";
    private static final String EXTRA_START_MY_ADS_FRAGMENT = "EXTRA_START_MY_ADS_FRAGMENT";
    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    private static final String EXTRA_AD_ID = "EXTRA_AD_ID";
    /**
     * Sentinel meaning no location id. It is used both as the initial id handed to
     * LocationSearchActivity and as the default when reading its result.
     */
    private static final long NO_LOCATION = -1;

    @BindView(R.id.clear_cross_button)
    protected ImageButton clearCrossButton;
    @BindView(R.id.search_textfield)
    protected EditText searchAutotextEditText;

    /**
     * Builds a launch intent that always sets the start flag, so showContent takes the
     * start-for-result branch even when phone and email are null. A non-negative id then also
     * opens that ad's detail screen. Passing -1 skips the detail screen.
     */
    public static Intent getIntentMyAccountActivityAndMyAdsFragment(final Context context, final String phone, final String email, final long id) {
        final Intent intent = new Intent(context, MyAccountActivity.class);

        intent.putExtra(EXTRA_START_MY_ADS_FRAGMENT, true);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_AD_ID, id);


        return intent;
    }

    /**
     * Registered in onCreate for "ACTION_FORCE_LOAD". It only flags the favorites fragment if that
     * fragment is currently in the FragmentManager. Otherwise the broadcast is just logged and has
     * no effect.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_FORCE_LOAD".equals(action)) {
                MyFavoriteAdsFragment myFavoriteAdsFragment =
                        (MyFavoriteAdsFragment) getSupportFragmentManager()
                                .findFragmentByTag(
                                        MyFavoriteAdsFragment.class.getName());
                if (myFavoriteAdsFragment != null) {
                    myFavoriteAdsFragment.setForceLoad(true);
                }
                Logger.d("receiver", "Got message: force load action for MyFavoriteAdsFragment");
            }
        }
    };

    /**
     * Registered for "ACTION_UPDATE_PHOTO_UPLOAD_STATE". Missing extras read as 0; for example, an
     * intent with only a total of 3 reports 0 successes and 0 failures out of 3. The counts are
     * dropped if MyAdsFragment is not present.
     */
    private BroadcastReceiver photoUploadServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final long adId = intent.getLongExtra(EXTRA_AD_ID, 0);
            final int successfulUploadCount = intent.getIntExtra("EXTRA_SUCCESSFUL_UPLOAD_COUNT", 0);
            final int failedUploadCount = intent.getIntExtra("EXTRA_FAILED_UPLOAD_COUNT", 0);
            final int totalUploadCount = intent.getIntExtra("EXTRA_TOTAL_UPLOAD_COUNT", 0);
            final MyAdsFragment myAdsFragment = (MyAdsFragment) findFragmentByTag(MyAdsFragment.class.getName());
            if (myAdsFragment != null) {
                myAdsFragment.showPhotoUploadServiceStatus(adId, successfulUploadCount, failedUploadCount, totalUploadCount);
            }
        }
    };

    /**
     * When logged out, a fresh MyAdsLoginFragment is created on every call with no tag lookup.
     * When logged in, the tagged MyAdsFragment is reused if the manager still holds one.
     */
    private CoreFragment getMyAdsFragment() {
        if (!SignedUser.isLoggedIn()) {
            return MyAdsLoginFragment.newInstance();
        } else {
            MyAdsFragment myAdsFragment =
                    (MyAdsFragment) getSupportFragmentManager()
                            .findFragmentByTag(MyAdsFragment.class.getName());
            if (myAdsFragment == null) {
                myAdsFragment = MyAdsFragment.newInstance();
            }
            return myAdsFragment;
        }
    }

    /**
     * Same pattern as getMyAdsFragment, except a logged-out user gets a SignInFragment. It is
     * reused by tag and created with the sign-in header and message string resources.
     */
    private CoreFragment getMyFavoriteAdsFragment() {
        if (!SignedUser.isLoggedIn()) {
            SignInFragment signInFragment =
                    (SignInFragment) getSupportFragmentManager()
                            .findFragmentByTag(SignInFragment.class.getName());
            if (signInFragment == null) {
                signInFragment = SignInFragment.newInstance(
                        R.string.you_need_to_be_signed_in_to_see_ads_header,
                        R.string.you_need_to_be_signed_in_to_see_ads);
            }

            return signInFragment;
        } else {
            MyFavoriteAdsFragment myFavoriteAdsFragment =
                    (MyFavoriteAdsFragment) getSupportFragmentManager()
                            .findFragmentByTag(
                                    MyFavoriteAdsFragment.class.getName());
            if (myFavoriteAdsFragment == null) {
                myFavoriteAdsFragment = MyFavoriteAdsFragment.newInstance();
            }

            return myFavoriteAdsFragment;
        }
    }


    /**
     * Splits the trimmed data URI string on "/" and needs a segment exactly equal to "detail". For
     * example, "a/detail/5" splits into "a", "detail", "5" and returns true, while "a/details/5"
     * returns false. Returns false when the intent has no data.
     */
    private boolean isAfterPayment() {
        if (getIntent().getData() != null) {
            String[] urlParts = getIntent().getData().toString().trim().split("/");
            for (String urlPart : urlParts) {
                if (urlPart.equals(MY_DETAIL_REDIRECT_FROM_CARD_PAYMENT_KEY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same segment scan as isAfterPayment, but for any key. Matching is case-sensitive and
     * whole-segment only.
     */
    private boolean isRedirect(String key) {
        if (getIntent().getData() != null) {
            String[] urlParts = getIntent().getData().toString().trim().split("/");
            for (String urlPart : urlParts) {
                if (urlPart.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only works while MyAdsFragment is attached. Otherwise it logs an error and the cleared text
     * is not reported to any fragment.
     */
    private void onSearchCrossClicked() {
        final MyAdsFragment myAdsFragment =
                (MyAdsFragment) getSupportFragmentManager().findFragmentByTag(MyAdsFragment.class.getName());
        if (myAdsFragment == null) {
            Logger.e(new Logger.LoggerException(getLogTag(), "Shouldnt be null when clicked on cross"));
        } else {
            myAdsFragment.onCrossClicked(searchAutotextEditText);
        }
    }

    /**
     * The cross is made visible unconditionally. Clicking it empties the field first, so
     * MyAdsFragment.onCrossClicked receives an already empty EditText.
     */
    private void setUpSearchBar() {
        searchAutotextEditText.setFocusableInTouchMode(true);
        clearCrossButton.setVisibility(View.VISIBLE);
        searchAutotextEditTextClickListener = view -> {
            searchAutotextEditText.setText("");
            onSearchCrossClicked();
        };
        clearCrossButton.setOnClickListener(searchAutotextEditTextClickListener);
    }

    @Override
    public Class<MyAccountActivityViewModel> getViewModelClass() {
        return MyAccountActivityViewModel.class;
    }

    @Override
    public void hideKeyboardAndClearFocus() {
        Ui.hideKeyboardAndClearFocus(this);
    }

    /**
     * Despite its name, this starts LocationSearchActivity for a result under
     * LOCATION_REQUEST_CODE rather than adding a fragment. A null input value becomes NO_LOCATION.
     * The input's container is shared as the "cardImage" scene transition element.
     */
    @Override
    public void createAndStartLocationSearchFragment(LocationInputData locationInputData, int locationInputItemPosition, boolean isShowMultipleLevel, InputLocationItem locationInputItem) {
        Intent intent = LocationSearchActivity.getIntent(
                MyAccountActivity.this,
                R.string.my_account_detail_main_title,
                isShowMultipleLevel,
                locationInputData.getHint(),
                locationInputData.getText(),
                locationInputData.getKey(),
                NO_LOCATION, locationInputItemPosition,
                ISBaseConstant.getTag(),
                locationInputData.getValue() == null ? NO_LOCATION : locationInputData.getValue().longValue(),
                BaseFormViewModel.InputFormType.ADD_AD);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MyAccountActivity.this, locationInputItem.getInputContainer(), "cardImage");
        ActivityCompat.startActivityForResult(MyAccountActivity.this, intent, LOCATION_REQUEST_CODE, options.toBundle());
    }

    /**
     * Picks the first screen from the launch intent. If email, phone or the start flag is present,
     * it stacks the account menu and my ads, then opens the ad detail when an id is known.
     * Otherwise a "myadverts" URI segment goes straight to my ads. Failing that, the account menu
     * is shown.
     */
    private void showContent() {
        final String email = getIntent().getStringExtra(EXTRA_EMAIL);
        final String phone = getIntent().getStringExtra(EXTRA_PHONE);
        // The extra wins. The deep-link URI is only parsed for an ad id when the extra is absent
        // and reads as -1.
        long adId = getIntent().getLongExtra(EXTRA_AD_ID, -1L);
        if (adId == -1L && getIntent() != null && getIntent().getData() != null) {
            adId = DeepLinksUtil.getAdIdFromUri(getIntent().getData());
        }
        boolean isFromNotification = getIntent().getBooleanExtra(EXTRA_START_MY_ADS_FRAGMENT, false);
        boolean isStartForResult = email != null || phone != null || isFromNotification;
        boolean isAfterPayment = isAfterPayment();
        boolean isRedirect = isRedirect(MY_ADVERTS_REDIRECT_FROM_CARD_PAYMENT_KEY);

        if (isStartForResult) {
            startMyAdsFragment(email, phone);
            if (adId != -1L) {
                startAdDetailActivityWithSingleAd(adId);
            }
        } else {
            if (isRedirect) {
                MyAdsFragment myAdsFragment =
                        (MyAdsFragment) getSupportFragmentManager()
                                .findFragmentByTag(
                                        MyAdsFragment.class.getName());
                if (myAdsFragment == null) {
                    myAdsFragment = MyAdsFragment.newInstance();
                }
                Ui.switchToFragment(getSupportFragmentManager(), myAdsFragment);
            } else {
                MyAccountFragment myAccountFragment =
                        (MyAccountFragment) getSupportFragmentManager()
                                .findFragmentByTag(MyAccountFragment.class.getName());
                // The menu is added only when none is restored in the manager, for example on a
                // first launch. So the after-payment stacking of my ads and the detail screen also
                // happen only in that case.
                if (myAccountFragment == null) {
                    myAccountFragment = new MyAccountFragment();
                    Ui.switchToFragment(getSupportFragmentManager(), myAccountFragment);
                    if (isAfterPayment) {
                        MyAdsFragment myAdsFragment =
                                (MyAdsFragment) getSupportFragmentManager()
                                        .findFragmentByTag(
                                                MyAdsFragment.class.getName());
                        if (myAdsFragment == null) {
                            myAdsFragment = MyAdsFragment.newInstance();
                        }
                        Ui.switchToFragment(getSupportFragmentManager(), myAdsFragment);
                        if (adId != -1L) {
                            startAdDetailActivityWithSingleAd(adId);
                        }
                    }
                }
                // Clears the push-related extras from the activity's own intent, so later reads of
                // getIntent no longer see them.
                if (getIntent().getBooleanExtra(EXTRA_STARTED_FROM_PUSH, false)) {
                    getIntent().removeExtra(EXTRA_STARTED_FROM_PUSH);
                    getIntent().removeExtra(EXTRA_MY_FAV_AD_ID);
                }
            }
        }
    }

    /**
     * EXTRA_AD_ID is removed before the start, so a later showContent on the same intent no longer
     * finds the extra. A missing target activity is logged and swallowed, and the screen stays on
     * my ads.
     */
    private void startAdDetailActivityWithSingleAd(long adId) {
        try {
            getIntent().removeExtra(EXTRA_AD_ID);
            startActivity(AdDetailActivity.getSingleAdDetailIntent(this, adId));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Logger.e(getLogTag(), "Activity was not initialized successfully", e);
        }
    }

    /**
     * An already attached MyAdsFragment is reused as is. In that case the email and phone passed
     * here are not given to it, because newInstance is only called when none is found.
     */
    private void startMyAdsFragment(String email, String phone) {
        MyAccountFragment myAccountFragment =
                (MyAccountFragment) getSupportFragmentManager()
                        .findFragmentByTag(MyAccountFragment.class.getName());
        MyAdsFragment myAdsFragment =
                (MyAdsFragment) getSupportFragmentManager()
                        .findFragmentByTag(MyAdsFragment.class.getName());

        // first add base fragment so it will be ready for back navigation
        if (myAccountFragment == null) {
            myAccountFragment = new MyAccountFragment();
        }

        Ui.switchToFragment(getSupportFragmentManager(), myAccountFragment, true);

        //after it add myAdsFragment on top of it
        if (myAdsFragment == null) {
            myAdsFragment = MyAdsFragment.newInstance(email, phone);
        }

        Ui.switchToFragment(getSupportFragmentManager(), myAdsFragment, true);
    }

    /**
     * Pops the top back-stack entry before asking MyAdsFragment to start the edit screen. Throws
     * if MyAdsFragment is not attached, so callers must only use this while my ads is in the
     * manager.
     */
    @Override
    public void editMyAd(long adId, String secretKey) {
        MyAdsFragment myAdsFragment = (MyAdsFragment) getSupportFragmentManager().findFragmentByTag(MyAdsFragment.class.getName());
        if (myAdsFragment != null) {
            getSupportFragmentManager().popBackStack();
            myAdsFragment.startEditActivityForResult(adId, secretKey);
        } else {
            throw new IllegalStateException("AdDetailMenuFragment should be init");
        }
    }

    /**
     * Only pre-removes the ad through MyAdsFragment's view model, then marks the idling resource
     * busy. It stays busy until onIdlingResourceStateChanged sets it again.
     */
    @Override
    public void removeMyAd(AdPreview adPreview, int adPosition) {
        MyAdsFragment myAdsFragment = (MyAdsFragment) getSupportFragmentManager().findFragmentByTag(MyAdsFragment.class.getName());
        if (myAdsFragment != null) {
            MyAdsFragmentViewModel myAdsFragmentViewModel = myAdsFragment.getViewModel();
            myAdsFragmentViewModel.preRemoveAd(adPreview, adPosition);
            setIdlingResourceState(false);
        } else {
            throw new IllegalStateException("MyAdsFragment should be init");
        }
    }

    /**
     * The password variant goes straight to the view model's removeAd. Like the other overload, it
     * throws when MyAdsFragment is missing.
     */
    @Override
    public void removeMyAd(AdPreview adPreview, int position, String password) {
        MyAdsFragment myAdsFragment = (MyAdsFragment) getSupportFragmentManager().findFragmentByTag(MyAdsFragment.class.getName());
        if (myAdsFragment != null) {
            myAdsFragment.getViewModel().removeAd(adPreview, position, password);
        } else {
            throw new IllegalStateException("MyAdsFragment should be init");
        }
    }

    @Override
    public MyFavoriteAdsFragment getFavoritesAdsFragment() {
        return (MyFavoriteAdsFragment) findFragmentByTag(MyFavoriteAdsFragment.class.getName());
    }

    /**
     * Opens the conditions page from AppConstants in whatever app handles ACTION_VIEW for that
     * URL.
     */
    @Override
    public void onBazarConditionsButtonClicked() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.getBazarConditionUrl()));
        startActivity(browserIntent);
    }

    /**
     * Order matters here. The receivers and the back-stack listener are registered before
     * showContent switches fragments, so those switches already update the Up button.
     * shouldDisplayHomeUp also runs once directly to cover a back stack restored before the
     * listener existed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModelView(this);
        ActionBar actionBar = getSupportActionBar();
        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.title_activity_add_seller_rating));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setUpSearchBar();

        // LocalBroadcastManager delivers only broadcasts sent inside this app process. Both
        // registrations are undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("ACTION_FORCE_LOAD"));
        LocalBroadcastManager.getInstance(this).registerReceiver(photoUploadServiceReceiver, new IntentFilter("ACTION_UPDATE_PHOTO_UPLOAD_STATE"));
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        shouldDisplayHomeUp();
        showContent();
    }

    /**
     * Unregisters exactly the two receivers registered in onCreate, before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(photoUploadServiceReceiver);
        searchAutotextEditTextClickListener = null;
        super.onDestroy();
    }


    /**
     * Builds the highlight intent with the base context rather than the activity. onTopAdClicked
     * also routes here.
     */
    @Override
    public void onHighlightUrlRedirect(long adId, String url) {
        final Intent intent = HighlightAdActivity.Companion.newInstance(getBaseContext(), adId, url);
        startActivity(intent);
    }

    @Override
    public void onIdlingResourceStateChanged(boolean isIdle) {
        setIdlingResourceState(isIdle);
    }

    /**
     * Maps a menu tag to a fragment and reuses a tagged instance where one exists. The reporters
     * and threads tags start activities and return early. Any other unknown tag leaves fragment
     * null and throws IllegalStateException.
     */
    @Override
    public void onListItemClick(String tag) {
        CoreFragment fragment = null;
        if (tag.equals(MyAdsFragment.class.getName())) {
            fragment = getMyAdsFragment();
        } else if (tag.equals(MyFavoriteAdsFragment.class.getName())) {
            fragment = getMyFavoriteAdsFragment();
            // The favorites tag hides the bottom bar and sets the title on every click. The
            // settings tag hides the bar only when a new SettingsFragment is created.
            hideBottomBar();
            setToolbarTitle(R.string.my_favorite_ads_title_text);
        } else if (tag.equals(MyReportersFragment.class.getName())) {
            onMyReporterButtonClick();
            return;
        } else if (tag.equals(MyAccountDetailFragment.class.getName())) {
            fragment = (MyAccountDetailFragment) getSupportFragmentManager()
                    .findFragmentByTag(MyAccountDetailFragment.class.getName());
            if (fragment == null) {
                fragment = MyAccountDetailFragment.newInstance();
            }
        } else if (tag.equals(BazarInfoFragment.class.getName())) {
            fragment = (BazarInfoFragment) getSupportFragmentManager().findFragmentByTag(BazarInfoFragment.class.getName());
            if (fragment == null) {
                fragment = BazarInfoFragment.newInstance();
            }
        } else if (tag.equals(SettingsFragment.class.getName())) {
            fragment = (SettingsFragment) getSupportFragmentManager()
                    .findFragmentByTag(SettingsFragment.class.getName());
            if (fragment == null) {
                hideBottomBar();
                fragment = new SettingsFragment();
            }
        } else if (tag.equals(ThreadsActivity.class.getName())) {
            startNewActivity(11);
            return;
        }

        if (fragment != null) {
            Ui.switchToFragment(getSupportFragmentManager(), fragment);
        } else {
            throw new IllegalStateException("There is no option for start fragment with name: " + tag);
        }
    }

    /**
     * Forwards only the level and URL to MyAccountDetailFragment. The location key is not used,
     * and nothing happens when the detail fragment is not attached.
     */
    @Override
    public void onLocationSelected(String locationKey, LocationData selectedLevel, String bazarUrlWithAllKewords) {
        MyAccountDetailFragment myAccountDetailFragment =
                (MyAccountDetailFragment) getSupportFragmentManager().findFragmentByTag(
                        MyAccountDetailFragment.class.getName());

        if (myAccountDetailFragment != null) {
            myAccountDetailFragment.onLocationSelected(selectedLevel, bazarUrlWithAllKewords);
        }
    }

    /**
     * Starts the reporters activity through the base class. onListItemClick uses this for the
     * reporters tag.
     */
    public void onMyReporterButtonClick() {
        startNewActivity(8);
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    /**
     * The home button is turned into onBackPressed, so select-mode and chooser handling apply to
     * it too. The method always returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onAllParametersClick(String categoryUrl) {
        makeNotification("onAllParametersClick not implemented yet", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
    }

    @Override
    public void onParameterValueClicked(long categoryId, String fileName) {
        makeNotification("onParameterValueClicked not implemented yet", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTopAdClicked(long mAdID, String mAdUrl) {
        onHighlightUrlRedirect(mAdID, mAdUrl);
    }

    /**
     * Only a successful verification reaches MyAccountDetailFragment, and only if it is attached.
     * A failed result is ignored here.
     */
    @Override
    public void phoneValidationResult(boolean isValidated) {
        if (isValidated) {
            MyAccountDetailFragment myAccountDetailFragment = (MyAccountDetailFragment) findFragmentByTag(MyAccountDetailFragment.class.getName());
            if (myAccountDetailFragment != null) {
                myAccountDetailFragment.onPhoneVerified();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_account;
    }

    /**
     * Returns true without navigating. Up presses reach the back logic through android.R.id.home
     * in onOptionsItemSelected instead.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return true;
    }

    /**
     * Handles only request code 1. RESULT_OK shows favorites, reusing a tagged instance.
     * RESULT_CANCELED only shows a short debug notification. Other result codes do nothing.
     */
    @Override
    public void onActivityLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                MyFavoriteAdsFragment myFavoriteAdsFragment =
                        (MyFavoriteAdsFragment)
                                getSupportFragmentManager().findFragmentByTag(
                                        MyFavoriteAdsFragment.class.getName());
                if (myFavoriteAdsFragment == null) {
                    myFavoriteAdsFragment = MyFavoriteAdsFragment.newInstance();
                }

                Ui.switchToFragment(getSupportFragmentManager(), myFavoriteAdsFragment, false);
            }
            if (resultCode == RESULT_CANCELED) {
                makeNotification("Prihl\u00e1senie sa nepodarilo!", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            }
        }
    }

    /**
     * The checks are independent and all run in turn. Any RESULT_OK, whatever the request code,
     * posts push notification settings. For example, a location result with id 42 first posts
     * those settings, then forwards id 42 to the detail fragment. super runs last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == REQUEST_CODE_ACTIVITY_FINISHED_BY_CLICK_ON_AGENT_EMPTY_VIEW) {
            startNewActivity(6);
        }
        if (resultCode == RESULT_OK) {
            getViewModel().postPushNotificationSettings();
        }
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == RESULT_OK) {
            long choosedLocationId = intent.getLongExtra("key_selected_location", NO_LOCATION);
            // A result without the extra reads as NO_LOCATION and is dropped. Otherwise only the
            // id is real, and the name is left empty.
            if (choosedLocationId != -1) {
                onLocationSelected(null, new LocationData(choosedLocationId, "", 20L), null);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Re-evaluates the Up button after every push or pop.
     */
    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();
    }

    /**
     * Called from onCreate and on each back-stack change. It is skipped when there is no support
     * action bar.
     */
    public void shouldDisplayHomeUp() {
        //Enable Up button only if there is more than one entry in the back stack
        boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 1;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(canback);
        }
    }

    /**
     * Select mode takes priority. A back press first leaves select mode, hides the choose actions
     * and clears the selection, without popping anything.
     */
    @Override
    public void onBackPressed() {
        MyAdsFragment myAdsFragment =
                (MyAdsFragment) findFragmentByTag(MyAdsFragment.class.getName());
        if (myAdsFragment != null && myAdsFragment.isSelectMode()) {
            myAdsFragment.setSelectModeToFalse();
            myAdsFragment.toggleChooseActions();
            myAdsFragment.clearSelectedAds();
        } else { // Let AccountTypeChooserFragment handle back navigation itself when it is the last back stack entry
            final CoreFragment currentFragment = Ui.getLastBackStackFragment(this);
            if (currentFragment != null && currentFragment instanceof AccountTypeChooserFragment) {
                ((AccountTypeChooserFragment) currentFragment).onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Takes the first child of the window content as the source for the blur. The fragment is
     * placed in the blurry container with no animations and added to the back stack under its
     * class name. If a verification fragment already exists it is logged, and the existing one
     * still gets the blurred background.
     */
    @Override
    public void startPhoneVerificationFragment(String phone) {
        ViewGroup container = findViewById(android.R.id.content);
        ViewGroup contentView = (ViewGroup) container.getChildAt(0);
        PhoneVerificationFragment fragment = (PhoneVerificationFragment)
                getSupportFragmentManager().findFragmentByTag(PhoneVerificationFragment.class.getName());
        if (fragment == null) {
            fragment = PhoneVerificationFragment.newInstance(phone);

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);

            transaction.replace(R.id.blurry_layout_container, fragment,
                    fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            fragment.setInBackStack(true);
            transaction.commit();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "phoneVerificationFragment should be null!"));
        }

        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, contentView);
    }

    /**
     * Switches the toolbar to text-label mode first, so the title set next is the one shown.
     */
    @Override
    public void setCustomToolbarLabel(String label) {
        setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
        getToolbar().setTitle(label);
    }

    /**
     * Starts AccountTypeChooserFragment in the blurry layout container, unless it is already shown.
     */
    @Override
    public void startAccountTypeChooserFragment() {
        final AccountTypeChooserFragment accountTypeChooserFragment =
                (AccountTypeChooserFragment) getSupportFragmentManager().findFragmentByTag(AccountTypeChooserFragment.class.getName());
        if (accountTypeChooserFragment == null) {
            startBlurryFragment(
                    AccountTypeChooserFragment.newInstance(), R.id.blurry_layout_container);
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "AccountTypeChooserFragment should be null!"));
        }
    }

    @Override
    public int getPositionOfButtonInMenu() {
        return 4;
    }

}
