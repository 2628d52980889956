/*
 * Hosts the favorite ads screen: signed-out users see a sign-in fragment, signed-in users get the
 * favorites list fragment, and loaded ads lead into the ad detail screen. A boolean intent extra
 * marks a launch from a push notification; it picks the sign-in message variant at start and is
 * removed once ads are loaded. The activity is also the interaction listener its fragments require
 * on attach, and after a successful login result it shows the favorites list.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewHolder.SignInFragment;
import sk.evlenex.bazar.viewModel.FavoriteAdsActivityViewModel;
import sk.evlenex.bazar.viewModel.view.FavoriteAdsActivityView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.util.NotificationMessage;

public class MyFavoriteAdsActivity extends BaseToolbarActivity<FavoriteAdsActivityView, FavoriteAdsActivityViewModel>
        implements FavoriteAdsActivityView,
        MyFavoriteAdsFragment.OnMyFavoriteAdsFragmentInteractionListener,
        FavoriteAdChangesFragment.OnFavoriteAdChangesFragmentInteractionListener ,
        SignInFragment.OnSignInFragmentInteractionListener {

    public static final String MY_ADS_PUSH_NOTIFICATION_OPENED = "my_ads_push_notification_opened";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setModelView(this);

        boolean opened = isStartedFromPushNotification(getIntent());
        // Defaults to 0 when the intent has no ad id; the value is only used for the push-opened
        // sign-in variant.
        long idAdDetail = getIntent().getLongExtra("bazar_ad_detail_id", 0L);

        setToolbarTitle(R.string.my_favorite_ads_title_text);

        if(!SignedUser.isLoggedIn()){
            // Looking up the fragment by its class-name tag lets one already held by the fragment
            // manager be reused rather than created anew.
            SignInFragment signInFragment = (SignInFragment) getSupportFragmentManager().findFragmentByTag(SignInFragment.class.getName());
            if(signInFragment == null){

                if(opened) {
                    signInFragment = SignInFragment.newInstance(R.string.you_need_to_be_signed_in_to_see_ads, idAdDetail);
                } else {
                    signInFragment = SignInFragment.newInstance(R.string.you_need_to_be_signed_in_to_see_ads_header, R.string.you_need_to_be_signed_in_to_see_ads);
                }
            }
            Ui.switchToFragment(getSupportFragmentManager(), signInFragment, false);
        } else {
            MyFavoriteAdsFragment myFavoriteAdsFragment = (MyFavoriteAdsFragment) getSupportFragmentManager().findFragmentByTag(MyFavoriteAdsFragment.class.getName());
            // A new list fragment is created only when none is found, so an existing one is left
            // in place.
            if (myFavoriteAdsFragment == null) {
                if(opened) {
                    myFavoriteAdsFragment = MyFavoriteAdsFragment.newInstance();
                    Ui.switchToFragment(getSupportFragmentManager(), myFavoriteAdsFragment);
                } else {
                    myFavoriteAdsFragment = MyFavoriteAdsFragment.newInstance();
                    Ui.switchToFragment(getSupportFragmentManager(), myFavoriteAdsFragment);
                }
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_favorites_ads;
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public void onAdsLoaded(long advertisementId, ArrayList<AdPreview> items) {
        // Removing the flag makes later push checks on this intent return false, so the push path
        // is taken once.
        getIntent().removeExtra(MY_ADS_PUSH_NOTIFICATION_OPENED);
        startAdDetailActivity(advertisementId,items);
    }

    /**
     * Linear scan returning the first index whose id matches, or -1; for ids 5, 9, 12 an id of 9
     * gives 1 and an id of 7 gives -1.
     */
    private int getPosition(long adId, ArrayList<AdPreview> ads) {
        for (int i = 0; i < ads.size(); i++) {
            if (adId == ads.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    private boolean isStartedFromPushNotification(Intent intent) {
        if (intent == null) return false;
        return intent.getBooleanExtra(MY_ADS_PUSH_NOTIFICATION_OPENED, false);
    }

    /**
     * The index found, -1 when the ad is not in the list, is passed together with the favorites
     * search tag.
     */
    private void startAdDetailActivity(long advertisementId, ArrayList<AdPreview> items) {
        int position = getPosition(advertisementId, items);

        startActivity(AdDetailActivity.getAdDetailActivity(
                getBaseContext(),
                "my_favorite_ads_search",
                position));
    }

    @Override
    public void onActivityLoginResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; a successful login that did not come from a push shows
        // the favorites list, including when data is null, and a cancel shows a short
        // notification.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (isStartedFromPushNotification(data)) {
                    data.getLongExtra("bazar_ad_detail_id", -1L);
                } else {
                    MyFavoriteAdsFragment myFavoriteAdsFragment = MyFavoriteAdsFragment.newInstance();
                    Ui.switchToFragment(getSupportFragmentManager(), myFavoriteAdsFragment);
                }
            }
            if (resultCode == RESULT_CANCELED) {
                makeNotification("Prihlásenie sa nepodarilo!", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            }
        }
    }

    @Override
    public MyFavoriteAdsFragment getFavoritesAdsFragment() {
        return (MyFavoriteAdsFragment) findFragmentByTag(MyFavoriteAdsFragment.class.getName());
    }

    @Override
    public Class<FavoriteAdsActivityViewModel> getViewModelClass() {
        return FavoriteAdsActivityViewModel.class;
    }
}
