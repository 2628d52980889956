/*
 * Shows a seller's screens and picks the first fragment from the SellerInfoFlag in the launch
 * extras. The static starters put the seller, flag, ad id and optional location into extras.
 * onCreate reads them back, stores the seller in the view model and opens the seller detail, the
 * rating overview or the rating form. The child fragments call back through the listener
 * interfaces to switch screens, open the phone verification overlay and report a finished rating.
 * Back navigation pops the fragment back stack, or finishes the activity once one entry or none
 * remains.
 */
package sk.evlenex.bazar.interaction.sellerDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.addAd.PhoneVerificationFragment;
import sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment.WebViewFragment;
import sk.evlenex.bazar.interaction.sellerRatingForm.SellerRatingFormFragment;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.SellerDetailActivityViewModel;
import sk.evlenex.bazar.viewModel.view.SellerDetailActivityView;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.SellerResponse;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class SellerDetailActivity extends BaseToolbarActivity<SellerDetailActivityView, SellerDetailActivityViewModel> implements SellerDetailActivityView, SellerDetailFragment.OnSellerDetailFragmentInteractionListener, SellerRatingsFragment.OnSellerRatingFragmentInteractionListener, SellerRatingFormFragment.OnSellerRatingFormFragmentInteractionListener, PhoneVerificationFragment.OnPhoneVerificationFragmentInteractionListener, WebViewFragment.WebViewFragmentInteractionListener {

    /**
     * Keys of the launch extras, written only by the two static starters and read in onCreate.
     */
    private static final String ADVERTISEMENT_ID = "intent_tag_advertisement_id";
    private static final String LOCATION_ID = "intent_tag_location_id";
    private static final String SELLER_INFO = "intent_tag_seller_info";
    private static final String KEY_SELLER_INFO_TYPE = "seller_info_type";
    /**
     * Milliseconds the success message waits after onRatingAdded has closed the rating form.
     */
    private static final long DELAY_AFTER_RATING_ADDED = 500;
    /**
     * onActivityResult handles only results carrying this request code and ignores all others.
     */
    private static final int LOGIN_ACTIVITY_REQUEST_CODE = 1;
    /**
     * Ad id from the extras. It stays 0 after a startRatingActivity launch, because that starter
     * puts no ad id and Bundle.getLong falls back to 0.
     */
    private long adId;
    /**
     * Cleared only for a RATE_SELLER launch, so that a cancelled login then backs out of the form
     * through onLoginFailed.
     */
    private boolean canDisplayWithoutLogin = true;

    /**
     * adDetail must be non-null. The location name is added only when the ad has a location, so
     * onCreate otherwise reads null and the detail screen hides the location row.
     */
    public static void startDetailActivity(Context context, SellerInfoFlag flag, AdDetail adDetail) {
        Intent intent = new Intent(context, SellerDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELLER_INFO_TYPE, flag);
        bundle.putSerializable(SELLER_INFO, adDetail.getUser());
        bundle.putLong(ADVERTISEMENT_ID, adDetail.getId());
        if (adDetail.getLocation() != null) {
            bundle.putString(LOCATION_ID, adDetail.getLocation().getName());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the rating form directly. No ad id or location is passed, so onCreate reads adId as 0
     * and the location as null.
     */
    public static void startRatingActivity(Context context, SellerResponse.User user) {
        Intent intent = new Intent(context, SellerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELLER_INFO_TYPE, SellerInfoFlag.RATE_SELLER);
        bundle.putSerializable(SELLER_INFO, user);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the form only when no fragment is found under its class-name tag, so a login result
     * arriving after startRatingFragment doesn't stack a second form. The form takes the seller
     * from the view model, which onCreate fills before starting any fragment.
     */
    private void addRatingAction(long advertisementId) {
        SellerRatingFormFragment sellerRatingFormFragment = (SellerRatingFormFragment) getSupportFragmentManager().findFragmentByTag(SellerRatingFormFragment.class.getName());

        if (sellerRatingFormFragment == null) {
            SellerRatingFormFragment newSellerRatingFormFragment = SellerRatingFormFragment.newInstance(getViewModel().getUserData(), advertisementId);
            Ui.switchToFragment(getSupportFragmentManager(), newSellerRatingFormFragment);
        }
    }

    /**
     * Skipped when a fragment is already found under the class-name tag, for example one restored
     * after the activity is recreated, so onCreate doesn't add a duplicate.
     */
    private void startSellerDetailFragment(AdDetail.User user, String sellerLocation) {
        SellerDetailFragment sellerDetailFragment = (SellerDetailFragment) getSupportFragmentManager().findFragmentByTag(SellerDetailFragment.class.getName());

        if (sellerDetailFragment == null) {
            SellerDetailFragment newSellerDetailFragment = SellerDetailFragment.newInstance(user, adId, sellerLocation);
            Ui.switchToFragment(getSupportFragmentManager(), newSellerDetailFragment);
        }
    }

    @Override
    public Class<SellerDetailActivityViewModel> getViewModelClass() {
        return SellerDetailActivityViewModel.class;
    }

    @Override
    public void hideKeyboardAndClearFocus() {
        Ui.hideKeyboardAndClearFocus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK opens the rating form for the stored adId. RESULT_CANCELED shows a short debug
        // notification and, for a RATE_SELLER launch, leaves through onLoginFailed. Other result
        // codes do nothing.
        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                addRatingAction(adId);

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                makeNotification("Prihlásenie sa nepodarilo!", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
                onLoginFailed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving while the rating form exists restores the base blue toolbar colour before
        // navigating.
        SellerRatingFormFragment sellerRatingFormFragment = (SellerRatingFormFragment) getSupportFragmentManager().findFragmentByTag(SellerRatingFormFragment.class.getName());
        if (sellerRatingFormFragment != null) {
            setToolbarColor(getResources().getColor(R.color.bazar_blue_base_color));
        }

        // With one entry or none there is nothing earlier to return to, so the activity finishes;
        // otherwise only the top entry is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onConditionLabelClick() {
        // The conditions page is added over the current screen instead of replacing it.
        WebViewFragment webViewFragment = WebViewFragment.newInstance(R.string.bazar_info_conditions);
        Ui.addToFragment(getSupportFragmentManager(), webViewFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModelView(this);

        String sellerLocation;
        SellerInfoFlag flag;
        AdDetail.User user = null;

        // Both the seller and the flag are required. Without extras they stay null and the
        // activity finishes below.
        if (getIntent().getExtras() != null) {
            user = (AdDetail.User) getIntent().getExtras().getSerializable(SELLER_INFO);
            adId = getIntent().getExtras().getLong(ADVERTISEMENT_ID);
            sellerLocation = getIntent().getExtras().getString(LOCATION_ID);
            flag = (SellerInfoFlag) getIntent().getSerializableExtra(KEY_SELLER_INFO_TYPE);
            // Stored before any fragment is created, because the rating overview and the rating
            // form read the seller from the view model.
            getViewModel().setUserData(user);
        } else {
            flag = null;
            sellerLocation = null;
        }

        // The seller location is optional, the detail screen hides it when missing
        if (user == null || flag == null) {
            Logger.i(getLogTag(), "The user object is null, activity could not be started");
            finish();
        } else {

            // There is one case per SellerInfoFlag value and no default, so a new enum value would
            // start no fragment.
            switch (flag) {
                case SELLER_INFO:
                    startSellerDetailFragment(user, sellerLocation);
                    break;
                case SELLER_RATING_OVERVIEW:
                    startRatingOverviewFragment();
                    break;
                case RATE_SELLER:
                    canDisplayWithoutLogin = false;
                    startRatingFragment();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Resets the stored SMS-sent flag whenever this activity is destroyed, so the flag doesn't
        // outlive the screen.
        AppPrefs.getInstance().setVerifySmsSent(false);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow runs the same back-stack rule as the back key. The method returns
        // false for every item, home included.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return false;
    }

    @Override
    public void onRatingAdded() {
        // Restores the blue toolbar and the rating title, then leaves the form by popping or
        // finishing, with the same rule as onBackPressed.
        setToolbarColor(getResources().getColor(R.color.bazar_blue_base_color));
        setToolbarTitle(R.string.title_activity_add_seller_rating);

        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }

        // Posted 500 ms later on the looper of the calling thread, after the pop or finish has
        // been requested.
        new Handler().postDelayed(() -> makeNotification(getString(R.string.seller_rating_success_message), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG), DELAY_AFTER_RATING_ADDED);
    }

    private void onLoginFailed() {
        // Only a RATE_SELLER launch backs out. In the other modes the user stays on the current
        // screen after a failed login.
        if (!canDisplayWithoutLogin) {
            onBackPressed();
        }
    }

    @Override
    public void phoneValidationResult(boolean isOK) {
        // A failed verification does nothing. On success the open form is marked verified and
        // submitted again; if no form is found, the result is dropped.
        if (isOK) {
            SellerRatingFormFragment sellerRatingFormFragment = (SellerRatingFormFragment) getSupportFragmentManager().findFragmentByTag(SellerRatingFormFragment.class.getName());
            if (sellerRatingFormFragment != null) {
                sellerRatingFormFragment.setNumberIsVerified();
                sellerRatingFormFragment.sendFormAction();
            }
        }
    }

    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void startPhoneVerificationFragment(String phoneNumber) {

        // The first child of the content view is the activity's layout root, used as the source
        // for the blurred background.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        viewGroup = (ViewGroup) viewGroup.getChildAt(0);
        PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment) getSupportFragmentManager().findFragmentByTag(PhoneVerificationFragment.class.getName());
        if (phoneVerificationFragment == null) {
            phoneVerificationFragment = PhoneVerificationFragment.newInstance(phoneNumber);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // No animations are used. The overlay goes into blurry_layout_container and onto the
            // back stack under its class name, the same tag the duplicate check looks up.
            transaction.setCustomAnimations(0, 0);
            transaction.add(R.id.blurry_layout_container, phoneVerificationFragment, phoneVerificationFragment.getClass().getName());
            transaction.addToBackStack(phoneVerificationFragment.getClass().getName());
            phoneVerificationFragment.setInBackStack(true);
            transaction.commit();
        } else {
            // An overlay that is already present is only logged, and the blur below is still
            // applied to that existing fragment.
            Logger.e(new Logger.LoggerException(getLogTag(), "phoneVerificationFragment should be null!"));
        }
        BazarUtil.createBlurredImageAndSet(this, phoneVerificationFragment, viewGroup);
    }

    @Override
    public void startRatingFragment() {
        // Uses the adId from the extras, which is 0 after a startRatingActivity launch.
        addRatingAction(adId);
    }

    @Override
    public void startRatingOverviewFragment() {
        // Skipped when a fragment already exists under its class name. The seller comes from the
        // view model set in onCreate.
        SellerRatingsFragment sellerRatingsFragment = (SellerRatingsFragment) getSupportFragmentManager().findFragmentByTag(SellerRatingsFragment.class.getName());

        if (sellerRatingsFragment == null) {
            SellerRatingsFragment newSellerRatingsFragment = SellerRatingsFragment.newInstance(getViewModel().getUserData());
            Ui.switchToFragment(getSupportFragmentManager(), newSellerRatingsFragment);
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_seller_detail;
    }


    /**
     * Selects the first fragment in onCreate: the seller detail with its ads, the rating overview,
     * or the rating form, the only mode in which a failed login closes the screen.
     */
    public enum SellerInfoFlag {
        SELLER_INFO,
        SELLER_RATING_OVERVIEW,
        RATE_SELLER
    }
}
