/*
 * Shows ad details in a horizontally paged view, one AdDetailFragment per page, built by an
 * AdsAdapter chosen from how the activity was started: a single ad id, a deep link URI, a
 * similar-ad object, or a stored search key with a start position. onCreate resolves the ad id,
 * then initViewPager picks the adapter and refreshViewPager installs it, sets the page and wires a
 * scroll listener that fades the toolbar between the opacities each page reports. Hosted fragments
 * call back through the listener interfaces, and most callbacks forward to the currently visible
 * page. Pager state is kept in the view model across onStop and onStart, and localResultCode
 * becomes the result handed back on exit.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AdsAdapter;
import sk.evlenex.bazar.adapter.overridden.AdDetailCustomPager;
import sk.evlenex.bazar.addad.HighlightAdActivity;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.data.TestHelpIds;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.adDetail.reportAd.ReportFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.form.CategoryWhispererFragment;
import sk.evlenex.bazar.interaction.form.SelectSearchFragment;
import sk.evlenex.bazar.interaction.messaging.NewThreadActivity;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdPasswordFragment;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdReasonFragment;
import sk.evlenex.bazar.interaction.sellerDetail.SellerDetailActivity;
import sk.evlenex.bazar.interaction.sellerDetail.SellerRatingsFragment;
import sk.evlenex.bazar.util.DeepLinksUtil;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.AdActivityViewModel;
import sk.evlenex.bazar.viewModel.AdDetailFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.AdActivityView;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

/**
 * Implements many fragment listener interfaces so the pages and overlays hosted here report back
 * to this activity; the activity looks up overlay fragments by tags equal to their class names.
 */
public class AdDetailActivity extends BaseToolbarActivity<AdActivityView, AdActivityViewModel>
        implements AdActivityView, SlideZoneSetter, OnScrollChangedListener, ReportFragment.OnReportFragmentInteractionListener,
        AdDetailFragment.OnAdDetailFragmentInteractionListener, AdDetailMenuFragment.OnDetailMenuInteractionListener,
        SelectSearchFragment.OnSelectSearchFragmentInteractionListener,
        EditAdPasswordFragment.OnEditAdPasswordFragmentInteractionListener,
        DeleteAdPasswordFragment.OnDeleteAdPasswordFragmentInteractionListener,
        DeleteAdReasonFragment.OnDeleteAdReasonFragmentInteractionListener,
        CategoryWhispererFragment.OnCategoryWhispererFragmentInteractionListener,
        SellerRatingsFragment.OnSellerRatingFragmentInteractionListener{

    /**
     * Action set by getSingleAdDetailIntent; initViewPager matches it to build an adapter for one
     * ad id.
     */
    private static final String ACTION_LOAD_SINGLE_AD = "ACTION_LOAD_SINGLE_AD";
    /**
     * Keys of intent extras, despite the PREF prefix; each is written by one of the static intent
     * factories and read back in onCreate, getUniqueId or initViewPager.
     */
    private static final String PREF_AD_DETAIL_UNIQUE_ID = "ad_detail_unique_id_pref";
    private static final String PREF_AD_DETAIL_SIMILAR_ADS = "ad_detail_similar_ads_key_pref";
    private static final String PREF_AD_DETAIL_SIMILAR = "ad_detail_similar_id_key_pref";
    /**
     * Sentinel for an absent long extra, and the value treated as no id when returned by
     * DeepLinksUtil.getAdIdFromUri.
     */
    private static final long EMPTY_VALUE_L = -1;
    private static final String PREF_AD_DETAIL_SEARCH_DATA = "ad_detail_search_data_key_pref";
    private static final String PREF_AD_DETAIL_POSITION = "ad_detail_position_pref";
    /**
     * Sentinel for no position found in getPosition, and the starting value of localResultCode,
     * which is the same number as Activity.RESULT_OK.
     */
    private static final int EMPTY_VALUE = -1;

    /**
     * Used as the request code whose result with code 4 marks the ad as removed in
     * onActivityResult.
     */
    public static final int AD_REMOVED_RESULT_CODE = 2;
    /**
     * Request code passed with NewThreadActivity in contactSeller.
     */
    public static final int CREATE_THREAD_REQUEST_CODE = 5;

    /**
     * The title view's alpha and the card view's alpha follow the scroll-driven toolbar fade.
     */
    @BindView(R.id.ad_detail_title) protected TextView adToolbarTitleTextView;
    @BindView(R.id.fragment_container) protected AdDetailCustomPager viewPager;
    @BindView(R.id.toolbar_card_view) protected CardView toolbarCardView;

    /**
     * Ad id resolved by getUniqueId in onCreate; empty when the intent carries none, which makes
     * main_search open by position instead of by id.
     */
    private String uniqueId = "";
    /**
     * Result code returned by onBackPressed; set to EMPTY_VALUE in onCreate and to 4 once
     * onActivityResult sees a removal.
     */
    private int localResultCode;
    /**
     * Last alpha passed to setToolbarAlpha, compared against the next one to skip jumps of 0.1 or
     * more.
     */
    private float lastToolbarOpacity = 0;

    /**
     * Interpolates toolbar alpha linearly between the opacity of page clickedPagePosition and its
     * neighbour, the next page for direction 0 and the previous one otherwise, with offset being
     * pixels travelled across one screen width. The step per pixel is the opacity gap over the
     * display width. Example: start 0, end 1, width 1080, offset 540 gives 1/1080 × 540 = 0.5.
     */
    private float calculateToolbarOpacity(int clickedPagePosition, int direction, AdsAdapter adapter, float offset) {
        float startValue;
        float endValue;
        float min;
        float max;

        if (direction == 0) {
            startValue = adapter.getToolbarOpacityForFragmentOnPosition(clickedPagePosition);
            endValue = adapter.getToolbarOpacityForFragmentOnPosition(clickedPagePosition + 1);

            max = Math.max(startValue, endValue);
            min = Math.min(startValue, endValue);
        } else {
            startValue = adapter.getToolbarOpacityForFragmentOnPosition(clickedPagePosition);
            endValue = adapter.getToolbarOpacityForFragmentOnPosition(clickedPagePosition - 1);

            max = Math.max(startValue, endValue);
            min = Math.min(startValue, endValue);
        }

        float normalizedOffset = (max - min) / Utils.getDisplayWidth(this);
        float extendedOpacity = normalizedOffset * offset;

        // The direction of change decides the sign: a fade from 0.8 to 0.2 subtracts from
        // startValue, one from 0.2 to 0.8 adds to it.
        if (startValue >= endValue) {
            return startValue - extendedOpacity;
        } else {
            return startValue + extendedOpacity;
        }
    }

    /**
     * Hands a link this activity cannot show to another app: the activity component is disabled
     * first so the ACTION_VIEW intent does not resolve back to it, the link is started, and the
     * component is re-enabled on a background task after a two second sleep. DONT_KILL_APP keeps
     * the process alive while the component state changes.
     */
    private void delegateIntentToWeb(Uri uri){
        final PackageManager pm = getPackageManager();
        final ComponentName componentName = new ComponentName(getBaseContext(), AdDetailActivity.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the link it is only logged; the component is still re-enabled
            // below.
            Logger.e(getLogTag(), "No app opens the link", e);
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] params) {
                // re-enable this activity once the link has been handed over
                SystemClock.sleep(2000);
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                return null;
            }
        }.execute();
    }

    /**
     * Builds an intent for paging through results stored under searchDataKey, opening at the given
     * position.
     */
    public static Intent getAdDetailActivity(Context context, String searchDataKey, int position) {
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra(PREF_AD_DETAIL_SEARCH_DATA, searchDataKey);
        intent.putExtra(PREF_AD_DETAIL_POSITION, position);
        return intent;
    }

    /**
     * Returns the fragment of the page the pager shows, or null before any adapter is set; callers
     * treat null as no visible page.
     */
    private AdDetailFragment getCurrentlyVisibleFragment() {
        return viewPager.getAdapter() != null ?
                ((AdsAdapter) viewPager.getAdapter()).getFragmentAtPosition(viewPager.getCurrentItem())
                : null;
    }

    /**
     * Linear search of the adapter's preview list for the first item whose unique id equals
     * adUniqueId; returns its index, or EMPTY_VALUE when the list is null, empty or has no match,
     * logging which case occurred.
     */
    private int getPosition(String adUniqueId, AdsAdapter adapter) {
        ArrayList<AdPreview> itemList;

        itemList = adapter.getAdsPreviewList();
        if (null != itemList){
            if (!itemList.isEmpty()){
                for (int i = 0; i < itemList.size(); i++) {
                    if(itemList.get(i).getUniqueId().equals(adUniqueId)){
                        Logger.d(getLogTag(),"Detail position found");
                        return i;
                    }
                }
            }else {
                Logger.w(getLogTag(),"Adapter list in detail is empty");
            }
        }else {
            Logger.w(getLogTag(),"Adapter list in detail is null");
        }
        return EMPTY_VALUE;
    }

    /**
     * Builds an intent that opens one ad by numeric id, tagged with ACTION_LOAD_SINGLE_AD.
     */
    public static Intent getSingleAdDetailIntent(Context context, long uniqueId) {
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.setAction(ACTION_LOAD_SINGLE_AD);
        intent.putExtra(PREF_AD_DETAIL_UNIQUE_ID, uniqueId);
        return intent;
    }

    /**
     * Resolves the ad id as a string, trying in turn the unique id extra, an EXTRA_AD_ID extra and
     * an id taken from the intent's URI; the first that is not -1 wins, and an empty string means
     * none was found. Example: unique id extra absent and EXTRA_AD_ID 42 gives "42".
     */
    private String getUniqueId() {
        Long uniqueId = getIntent().getLongExtra(PREF_AD_DETAIL_UNIQUE_ID, EMPTY_VALUE_L);
        long adIdFromNotification = getIntent().getLongExtra("EXTRA_AD_ID", EMPTY_VALUE_L);

        if (uniqueId != null && !(uniqueId == EMPTY_VALUE_L)) {
            return String.valueOf(uniqueId);
        }

        if (!(adIdFromNotification == EMPTY_VALUE_L)) {
            return String.valueOf(adIdFromNotification);
        }

        // Deep links arrive as intent data; DeepLinksUtil extracts the ad id from the URI.
        Uri appLinkData = getIntent().getData();

        if (appLinkData != null) {
           Long urlId =  DeepLinksUtil.getAdIdFromUri(appLinkData);
            if (!(urlId == EMPTY_VALUE_L)) {
                try {
                    return String.valueOf(urlId);
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Chooses the adapter from the intent: ACTION_VIEW deep links and ACTION_LOAD_SINGLE_AD open
     * one ad by id, the similar_search key pages from a serialized AdDetail, main_search and other
     * non-empty keys page through stored search results, and no key falls back to opening uniqueId
     * as a single ad. The position extra defaults to 0.
     */
    private void initViewPager(String uniqueId) {
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        int position = getIntent().getIntExtra(PREF_AD_DETAIL_POSITION, 0);
        viewPager.setPageTransformer();
        String adDetailSearchDataKey = getIntent().getStringExtra(PREF_AD_DETAIL_SEARCH_DATA);
        if (null == adDetailSearchDataKey) {
            adDetailSearchDataKey = "";
        }

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

            Uri appLinkData = getIntent().getData();
            if (null != appLinkData) {
                // A URI without a recognizable ad id cannot be shown here, so it is handed to
                // another app and this activity closes.
                if (!(DeepLinksUtil.getAdIdFromUri(appLinkData) == EMPTY_VALUE_L)) {
                    // uniqueId was already resolved by getUniqueId, which reads this same URI when
                    // no id extras are set.
                    long adId = Long.parseLong(uniqueId);
                    refreshViewPager(position, new AdsAdapter(getBaseContext(), getSupportFragmentManager(), adId));
                } else {
                    Logger.e(new Logger.LoggerException(getLogTag(), "Have to specify search data key first!"));
                    delegateIntentToWeb(appLinkData);
                    finish();
                }
            } else {
                finish();
            }
        } else if (ACTION_LOAD_SINGLE_AD.equals(getIntent().getAction())) {
            long oneAdId = getIntent().getLongExtra(PREF_AD_DETAIL_UNIQUE_ID, EMPTY_VALUE_L);
            refreshViewPager(position, new AdsAdapter(getBaseContext(), getSupportFragmentManager(), oneAdId));
        } else if (adDetailSearchDataKey.equals("similar_search")) {
            Logger.i(getLogTag(),"SIMILAR_SEARCH was set");
            AdDetail similarAdDetail =(AdDetail)getIntent().getSerializableExtra(PREF_AD_DETAIL_SIMILAR);
            refreshViewPager(position, new AdsAdapter(getBaseContext(), getSupportFragmentManager(), adDetailSearchDataKey, similarAdDetail)); //search data used for lastSearchParams
        } else if (adDetailSearchDataKey.equals("main_search")) {
            Logger.i(getLogTag(),"MAIN_SEARCH was set");
            // With a known id the page is located in the results by id, so the pager opens on that
            // ad even when the given position differs.
            if (!(this.uniqueId.equals(""))) {
                refreshViewPager(uniqueId, position, new AdsAdapter(getBaseContext(), getSupportFragmentManager(), adDetailSearchDataKey)); //search data used for lastSearchParams
            } else {
                refreshViewPager(position, new AdsAdapter(getBaseContext(), getSupportFragmentManager(), adDetailSearchDataKey)); //search data used for lastSearchParams
            }
        } else if (!adDetailSearchDataKey.equals("")) {
            refreshViewPager(position,
                    new AdsAdapter(getBaseContext(), getSupportFragmentManager(), adDetailSearchDataKey)); //search data used for lastSearchParams
        } else {
            Logger.i(getLogTag(),"PREF_AD_DETAIL_SEARCH_DATA is not defined");
            // An empty uniqueId fails to parse; then only a log line is written and no adapter is
            // installed.
            try {
                long adId = Long.parseLong(uniqueId);
                refreshViewPager(position, new AdsAdapter(getBaseContext(), getSupportFragmentManager(), adId));
            } catch (NumberFormatException e) {
                Logger.i(getLogTag(),"PREF_AD_DETAIL_SEARCH_DATA is not defined, open single ad");
            }
        }
    }

    /**
     * Asks the visible page to reload its ad; used after onActivityResult reports a removal.
     */
    private void refreshCurrentFragment() {
        AdDetailFragment currentFragment = getCurrentlyVisibleFragment();

        if (null != currentFragment) {
            currentFragment.refreshCurrentAd();
        }
    }

    /**
     * Detaches the current adapter's listener on the shared data set; called before an adapter is
     * replaced and in onDestroy.
     */
    private void removeListenerFromAdapter(AdDetailCustomPager viewPager) {
        if (viewPager != null
                && viewPager.getAdapter() instanceof AdsAdapter) {

            AdsAdapter adapter = ((AdsAdapter) viewPager.getAdapter());
            adapter.removeListenerToSharedDataSet();
        }
    }

    /**
     * Records the shown id in the TestHelpIds singleton.
     */
    private void saveIdForTestingPushN(String sId) {
        TestHelpIds.INSTANCE.setDetailId(sId);
    }

    @Override
    public void addToFavoriteNotice(AdDetail adDetail){
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();
        if (adDetailFragment != null) {
            adDetailFragment.updateAdDetail(adDetail);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void contactSeller(long sellerId, final String adId){
        if (Build.VERSION.SDK_INT >= 21) {
            startActivityForResult(NewThreadActivity.getIntent(this, sellerId, adId),
                    CREATE_THREAD_REQUEST_CODE, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivityForResult(NewThreadActivity.getIntent(this, sellerId, adId), CREATE_THREAD_REQUEST_CODE);
        }
    }

    @Override
    public void editMyAd(long id, String password) {
        AdDetailMenuFragment menuFragment = (AdDetailMenuFragment)getSupportFragmentManager().findFragmentByTag(AdDetailMenuFragment.class.getName());
        if (menuFragment != null) {
            menuFragment.startEditActivityForResult(id, password);
        } else {
            throw new IllegalStateException("AdDetailMenuFragment should be init");
        }
    }

    @Override
    public Class<AdActivityViewModel> getViewModelClass() {
        return AdActivityViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == AD_REMOVED_RESULT_CODE && resultCode == 4){
            localResultCode = 4;
            refreshCurrentFragment();
        }
    }

    @Override
    public void onAllParametersClick(String parameterName) {
        // Shows only a debug notification.
        makeNotification("onAllParametersClick not implemented yet", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
    }

    @Override
    public void onBackPressed() {
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();

        AdDetailMenuFragment adDetailMenuFragment = (AdDetailMenuFragment)getSupportFragmentManager().findFragmentByTag(AdDetailMenuFragment.class.getName());
        ReportFragment reportFragment = (ReportFragment)getSupportFragmentManager().findFragmentByTag(ReportFragment.class.getName());
        DeleteAdReasonFragment deleteAdReasonFragment = (DeleteAdReasonFragment)getSupportFragmentManager().findFragmentByTag(DeleteAdReasonFragment.class.getName());
        EditAdPasswordFragment editAdPasswordFragment = (EditAdPasswordFragment)getSupportFragmentManager().findFragmentByTag(EditAdPasswordFragment.class.getName());
        // This check stands apart from the chain below, so closing the password overlay can
        // combine with closing one other overlay in the same press.
        if (editAdPasswordFragment != null){
            ((BlurryBehaviour)editAdPasswordFragment.getBehaviour()).onClose();
        }
        if (deleteAdReasonFragment != null){
            ((BlurryBehaviour)deleteAdReasonFragment.getBehaviour()).onClose();
        }else if (adDetailMenuFragment != null) {
            ((BlurryBehaviour)adDetailMenuFragment.getBehaviour()).onClose();
        }else if (reportFragment != null) {
            ((BlurryBehaviour)reportFragment.getBehaviour()).onClose();
        }else if (adDetailFragment != null){
            if (adDetailFragment.isGalleryExpanded()){
                adDetailFragment.closeFragmentGallery(true);
            }else{
                // Returns localResultCode, which is 4 after a removal and EMPTY_VALUE otherwise.
                Intent result = new Intent();
                setResult(localResultCode, result);
                finish();
            }
        }else{
            Intent result = new Intent();
            setResult(localResultCode, result);
            finish();
        }
    }

    @Override
    public void onCategorySelected(String tag, CategoryInputData categoryInputData, String adId, String titleValue) {
        ((BaseFormFragment) findFragmentByTag(tag)).onCategorySelected(categoryInputData, adId, titleValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModelView(this);

        uniqueId = getUniqueId();
        if (uniqueId.isEmpty() && null == getIntent().getData() && (null == getIntent().getStringExtra(PREF_AD_DETAIL_SEARCH_DATA))) {
            finish();
        } else {
            getViewModel().setSimilarAdsAdapterFlag(getIntent().getBooleanExtra(PREF_AD_DETAIL_SIMILAR_ADS, false));
            localResultCode = EMPTY_VALUE;
            initViewPager(uniqueId);
            // The toolbar navigation button follows the same overlay-closing path as the back key.
            getToolbar().setNavigationOnClickListener((v) -> {
                onBackPressed();
            });
            saveIdForTestingPushN(uniqueId);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ad_detail;
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ad_detail, menu);
        return true;
    }

    /**
     * Releases the adapter's shared data set listener after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListenerFromAdapter(viewPager);
    }

    @Override
    public void onIdlingResourceStateChanged(boolean resourceIdle) {
        setIdlingResourceState(resourceIdle);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onNextPageLoaded() {
        if (viewPager.getAdapter() != null) {
            ((AdsAdapter) viewPager.getAdapter()).success(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();

        // The condition is inverted: only the settings item with a visible page reaches
        // blurBcgAndCreateMenu.
        if (!(item.getItemId() == R.id.action_settings) || null == adDetailFragment) {
        } else {
            adDetailFragment.blurBcgAndCreateMenu();
        }
        if (item.getItemId() == R.id.action_share) {
            // Tracking runs on every share tap, before checking whether an ad is loaded to share.
            GATracker.trackEvent("detail-inzeratu", "preposlat", "default", null);
            FabricTracker.logFacebookShare();
            if (null != adDetailFragment) {
                if (null != adDetailFragment.getAdDetail()) {
                    GATracker.trackScreenView("detail-inzeratu-zdielat");

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, adDetailFragment.getAdDetail().getUrl());
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.ad_detail_menu_share_ad)));
                }
            }
        }
        return false;
    }

    @Override
    public void onParameterValueClicked(long parameterId, String parameterValue) {
        makeNotification("onParameterValueClicked not implemented yet", NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        viewPager.onRestoreInstanceState(getViewModel().getFragmentPagerState());
    }

    @Override
    public void onStartRatingActivity(SellerDetailActivity.SellerInfoFlag sellerInfoFlag, AdDetail adDetail){
        if (null != adDetail) {
            SellerDetailActivity.startDetailActivity(this, sellerInfoFlag, adDetail);
        }else{
            makeNotification(getString(R.string.seller_detail_activity_not_available), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
        }
    }

    @Override
    public void onStop() {
        // Saves pager state in the view model so onStart can restore it.
        super.onStop();
        getViewModel().setFragmentPagerState(viewPager.onSaveInstanceState());
    }

    @Override
    public void onWhispererFragmentHidden(String tag) {
    }

    /**
     * Replaces the pager's adapter and opens it at position, dropping old views and the previous
     * adapter's listener first. The scroll listener hides the title while swiping and fades the
     * toolbar: when activeFragmentOffset is below -1 it interpolates from the clicked page toward
     * the next with the pixel offset, otherwise from the following page back toward the clicked
     * one with the remaining width. Example: width 1080 and offset 300 in the second case give 780
     * pixels of travel.
     */
    public void refreshViewPager(int position, AdsAdapter adapter) {
        viewPager.removeAllViews();
        removeListenerFromAdapter(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        viewPager.setOnPageScrollListener((clickedPagePosition, positionOffset, positionOffsetPixels, previousFragment, activeFragmentOffset) -> {
            setToolbarTitleAlpha(0);

            if (activeFragmentOffset < -1) {
                setToolbarAlpha(calculateToolbarOpacity(clickedPagePosition, 0, adapter, (float) positionOffsetPixels));

            } else {
                setToolbarAlpha(calculateToolbarOpacity(clickedPagePosition + 1, 1, adapter, Utils.getDisplayWidth(this) - (float) positionOffsetPixels));
            }
        });

        // Stores the fresh state so the onStart restore shows the new adapter's position.
        getViewModel().setFragmentPagerState(viewPager.onSaveInstanceState());
    }

    /**
     * Same as the position-only overload, but first looks up adUniqueId in the adapter's list; a
     * match overrides position, and with no match a position at or past the adapter count resets
     * to 0. Example: count 5, id not found, position 7 opens page 0 while position 3 stays 3.
     */
    public void refreshViewPager(String adUniqueId, int position, AdsAdapter adapter) {
        int foundPosition = getPosition(adUniqueId, adapter);
        if (EMPTY_VALUE == foundPosition) {
            // fall back to the first page when the requested position is out of range
            if (adapter.getCount() <= position) {
                position = 0;
            }
        } else {
            position = foundPosition;
        }
        viewPager.removeAllViews();
        removeListenerFromAdapter(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        viewPager.setOnPageScrollListener((clickedPagePosition, positionOffset, positionOffsetPixels, previousFragment, activeFragmentOffset) -> {
            setToolbarTitleAlpha(0);

            if (activeFragmentOffset < -1) {
                setToolbarAlpha(calculateToolbarOpacity(clickedPagePosition, 0, adapter, (float) positionOffsetPixels));

            } else {
                setToolbarAlpha(calculateToolbarOpacity(clickedPagePosition + 1, 1, adapter, Utils.getDisplayWidth(this) - (float) positionOffsetPixels));
            }
        });

        getViewModel().setFragmentPagerState(viewPager.onSaveInstanceState());
    }

    @Override
    public void removeAdNotice(AdPreview adPreview) {
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();
        if (adDetailFragment != null) {
            AdDetailFragmentViewModel viewModel = (AdDetailFragmentViewModel) adDetailFragment.getViewModel();
            viewModel.preRemoveAd(adPreview);
        } else {
            throw new IllegalStateException("AdDetailFragment should be init");
        }
    }

    @Override
    public void removeMyAd(AdPreview adPreview, int position, String password) {
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();
        if (adDetailFragment != null) {
            AdDetailFragmentViewModel viewModel = (AdDetailFragmentViewModel) adDetailFragment.getViewModel();
            viewModel.removeAd(adPreview, position, password);
        } else {
            throw new IllegalStateException("MyAdsFragment should be init");
        }
    }

    @Override
    public void removeMyAd(AdPreview adPreview, int position) {
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();
        if (adDetailFragment != null) {
            AdDetailFragmentViewModel viewModel = (AdDetailFragmentViewModel) adDetailFragment.getViewModel();
            viewModel.preRemoveAd(adPreview, position);
        } else {
            throw new IllegalStateException("MyAdsFragment should be init");
        }
    }

    /**
     * Sends ACTION_FORCE_LOAD through LocalBroadcastManager, so only receivers registered within
     * this app process get it.
     */
    public void sendBroadcastToMyAccountActivity() {
        Logger.d(getLogTag(),"Broadcasting message Force load flag");
        Intent intent = new Intent("ACTION_FORCE_LOAD");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void setCurrentTitle(String title) {
        float titleSetter;
        AdsAdapter adapter = (AdsAdapter) viewPager.getAdapter();
        if (adapter != null) {
            titleSetter = adapter.getToolbarTitleOpacityForFragmentOnPosition(viewPager.getCurrentItem());
        } else {
            titleSetter = 0;
        }

        Logger.d(getLogTag(),"setCurrentTitle position: " +
                viewPager.getCurrentItem() + " opacity: " + titleSetter + " " + title);

        setToolbarTitleAlpha(titleSetter);
        adToolbarTitleTextView.setText(title);
    }

    @Override
    public void setForceLoad() {
        sendBroadcastToMyAccountActivity();
    }

    @Override
    public void setSlideZone(int height) {
        viewPager.setNeutralHeight(height);
    }

    @Override
    public void setToolbarAlpha(float alpha) {
        if ((float) Math.max(lastToolbarOpacity, alpha)
                - (float) Math.min(lastToolbarOpacity, alpha) < 0.1) {
            // Background is the base blue at the given alpha; the card view, when bound, fades
            // with it.
            toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.bazar_blue_base_color)));

            if (null != toolbarCardView) {
                toolbarCardView.setAlpha(alpha);
            }
        }

        lastToolbarOpacity = alpha;
    }

    @Override
    public void setToolbarTitleAlpha(float alpha) {
        adToolbarTitleTextView.setAlpha(alpha);
        Logger.d(getLogTag(),"alpha set to: " + alpha);
    }

    @Override
    public void startHighlightNotice(Long adId, String token) {
        Intent i = HighlightAdActivity.Companion.newInstance(getBaseContext(), adId, token);
        startActivity(i);
    }

    @Override
    public void startNavigationNotice(AdDetail adDetail){
        AdDetailFragment adDetailFragment = getCurrentlyVisibleFragment();

        if (null != adDetailFragment) {
            adDetailFragment.startNavigation();
        }
    }

    @Override
    public void startRatingFragment() {

    }

    /**
     * Search-key intent that also carries the ad id, letting the main_search branch locate the
     * page by id rather than by position.
     */
    public static Intent getAdDetailActivity(Context context, String adDetailSearchDataKey, int position, long id){
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra(PREF_AD_DETAIL_SEARCH_DATA, adDetailSearchDataKey);
        intent.putExtra(PREF_AD_DETAIL_POSITION, position);
        intent.putExtra(PREF_AD_DETAIL_UNIQUE_ID, id);
        return intent;
    }

    /**
     * Intent for the similar-ads flow: the flag goes to the view model in onCreate, and the
     * serialized AdDetail is read back in initViewPager when the key is similar_search.
     */
    public static Intent getAdDetailActivity(Context context, String adDetailSearchDataKey, int position, boolean isSimilar, AdDetail similarAd){
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra(PREF_AD_DETAIL_SEARCH_DATA, adDetailSearchDataKey);
        intent.putExtra(PREF_AD_DETAIL_POSITION, position);
        intent.putExtra(PREF_AD_DETAIL_SIMILAR_ADS, isSimilar);
        intent.putExtra(PREF_AD_DETAIL_SIMILAR, similarAd);
        return intent;
    }

}
