/*
 * Shows the home page ad list in a staggered grid backed by AdListViewModel, with pull-to-refresh,
 * paging and a block of ads near the user's location. Data reaches the screen through view-model
 * callbacks: onNewPageLoaded appends pages, and onRefreshCompleted replaces the list and then
 * requests the location block through handleSavedLocation. That block uses a saved location, or
 * else the device's last location resolved through a locations request and Realm. A favourite tap
 * sends a watch or unwatch request, or first opens the login screen and resumes in
 * onActivityResult; the view model's success callbacks then flip the icon on the matching item.
 * The scroll offset is summed in scrollDy, saved in onPause and replayed once the adapter reports
 * its layout.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.data.LocationBasedAds;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity;
import sk.evlenex.bazar.interaction.form.locationSearchActivity.LocationSearchActivity;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.PermissionManager;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.NoResultsEmptyView;
import sk.evlenex.bazar.viewModel.AdListViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AdListView;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.LocationsRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

public class MainCatFragment
        extends AbstractMainCatItemsFragment<AdListView, AdListViewModel, LoadableItem>
        implements AdListView, ObservableScrollViewCallbacks {
    /**
     * Extra keys that carry the tapped ad's id, adapter position, watch flag, price and content
     * through the login screen and back into onActivityResult.
     */
    private static final String AD_PREVIEW_HAS_OBSERVER = "ad_preview_has_observer";
    private static final String AD_PREVIEW_KEY = "ad_preview_key";
    private static final String AD_POSITION_KEY = "ad_position_key";
    private static final String AD_PREVIEW_PRICE = "ad_preview_price";
    private static final String AD_PREVIEW_CONTENT = "ad_preview_content";
    /**
     * Set by handleSavedLocation and handed to the view model with each location; it turns a
     * location and its ads into the location block.
     */
    OnLocationItemsLoadedListener locationItemsLoadedListener;
    @BindView(R.id.main_recycler_view)
    protected ObservableRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;
    @BindView(R.id.main_content)
    protected RelativeLayout mainContent;
    /**
     * Running vertical scroll offset in pixels, summed from onScrolled deltas, saved in onPause
     * and reset to zero on refresh.
     */
    int scrollDy = 0;
    private OnMainCatFragmentInteractionListener listener;
    private int toolbarHeight;
    /**
     * Request codes that tell the login result apart from the location picker result in
     * onActivityResult.
     */
    private final int LOGIN_ACTIVITY_REQUEST_CODE = 1;
    private final int LOCATION_PICKER_REQUEST_CODE = 2;
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Keeps repeated favourite taps from opening more than one login screen; it is cleared when
     * login returns OK or CANCELED.
     */
    private boolean isLoginActivityVisible = false;

    public MainCatFragment() {
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "homepage";
    }

    /**
     * Method reference, so the adapter's favourite button ends in adToFavoriteButton.
     */
    private AddToFavoriteListener getAddFavoriteListener() {
        return this::adToFavoriteButton;
    }

    private OnItemClickListener<LoadableItem> getOnClickListener() {
        return this;
    }

    /**
     * A null last location is ignored. Rows matching the first two returned location ids (or the
     * only one) are read from Realm, and only the first match is passed on, with radius 20. With
     * no id or no match nothing is loaded.
     */
    private void handleLocationData(Location location) {
        if (location == null)
            return;
        int bundleId = 2;
        new RetrofitManager<>(new LocationsRequest(new LocationsRequest.Request(bundleId, location.getLatitude(), location.getLongitude())))
                .execute(new SimpleRequestListener<LocationsRequest.Result>() {
                    @Override
                    public void onRequestSuccess(LocationsRequest.Result locationByLatLongResponse) {
                        ArrayList<ParameterValueData> models = new ArrayList<>();
                        // Index of the last returned id; -1 means an empty list, which stops here
                        // before Realm is opened.
                        int lastLocation = locationByLatLongResponse.getData().getLocations().size() - 1;
                        if (lastLocation < 0)
                            return;
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // Matches the first id or the second (the first again when only one
                            // came back); with ids 5, 7 and 9 the query is idVal 5 or 7, and 9 is
                            // ignored.
                            RealmResults<ParameterValueModel> valuesModels = realm.where(ParameterValueModel.class).equalTo("idVal", locationByLatLongResponse.getData().getLocations().get(0)).or().equalTo("idVal", locationByLatLongResponse.getData().getLocations().get(Math.min(1, lastLocation))).findAll();
                            for (ParameterValueModel parameterValueModel : valuesModels) {
                                models.add(ParameterValueModel.getModelData(parameterValueModel));
                            }
                        } finally {
                            // Closed in finally even if the query throws, so each response opens
                            // and releases its own instance.
                            realm.close();
                        }
                        if (models.size() > 0) {
                            onLocationDataLoaded(new LocationData(models.get(0).getIdVal(), models.get(0).getName(), 20L));
                        }
                    }

                });
    }

    /**
     * Sets up the listener that builds the location block, then starts finding a location: a saved
     * JSON location is loaded directly, otherwise the device's last known location goes through
     * handleLocationData. Called from onResume and after every refresh, so the listener is rebuilt
     * each time.
     */
    private void handleSavedLocation() {
        // Wraps the location name (left unset when null) and the ads in a LocationBasedAds with
        // three actions, then passes it to the masonry adapter.
        locationItemsLoadedListener = (locationData, ads) -> {
            LocationBasedAds data = new LocationBasedAds();
            if (locationData != null)
                data.setLocation(locationData.getName());
            data.setAds(ads);
            // Show-all copies the main page location search into the advanced search model, puts
            // its location filter under param2, caps the page at 30 results, opens SearchActivity
            // and finishes the host activity.
            data.onShowAllAdsListener = action -> {
                LoadableItems byTag = SharedData.findAdsByTag("advanced_search");
                Search search = (Search) byTag.getSearchModel();
                Search locationSearch = (Search) SharedData.findAdsByTag("location_search_main_page").getSearchModel();
                search.setCopyOfSearch(locationSearch);

                search.setFilterValue("param2", locationSearch.getFilter().get("location"));

                search.setLimit(30);
                byTag.setSearchModel(search);
                Intent intent = new Intent(getActivityContext(), SearchActivity.class);
                intent.putExtra("request_location_search", true);
                startActivity(intent);

                getActivity().finish();
                return action;
            };

            // Opens the location picker prefilled with the view model's current location and
            // radius; does nothing when none is set yet. The choice comes back through
            // onActivityResult.
            data.onChangeLocationPressedListener = action -> {
                LocationData lastSelectedItem = getViewModel().getLocationData();
                if (lastSelectedItem != null) {
                    Intent onChangeIntent = LocationSearchActivity.getIntent(getContext(), sk.evlenex.bazar.R.string.location_pick_title,
                            true, getString(sk.evlenex.bazar.R.string.location_picker_hint),
                            lastSelectedItem.getName(), "", lastSelectedItem.getRadius(),
                            1, "Tag", lastSelectedItem.getIdVal(),
                            BaseFormViewModel.InputFormType.ADVANCED_SEARCH);
                    startActivityForResult(onChangeIntent, LOCATION_PICKER_REQUEST_CODE);
                }
                return action;
            };

            // Detail opens from the location_search_main_page list, identified by position and
            // unique id.
            data.onItemClickListener = (itemPosition, loadable) -> fragmentInteractionListener.openDetailActivity("location_search_main_page", itemPosition, loadable.getUniqueId());

            ((AdsMainCatRecyclerViewAdapter) getRecyclerView().getAdapter()).onLocationBasedAdsLoaded(data);
        };
        String locationDataJson = IsBasePrefs.getSavedLocation();
        // With location permission missing, an empty block is pushed to the adapter; the
        // last-location lookup below still runs either way.
        if (locationDataJson == null) {
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                ((AdsMainCatRecyclerViewAdapter) getRecyclerView().getAdapter()).onLocationBasedAdsLoaded(new LocationBasedAds());
            }
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener((Location location) -> handleLocationData(location));
        } else {
            // A saved location skips the device lookup and goes straight to the view model.
            LocationData locationData = new Gson().fromJson(locationDataJson, LocationData.class);
            onLocationDataLoaded(locationData);
        }
    }


    /**
     * Calls come from a network callback or an activity result, so a detached fragment is skipped
     * before the view model is touched.
     */
    private void onLocationDataLoaded(LocationData locationData) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getViewModel().onLocationReceived(locationData, locationItemsLoadedListener);
    }


    /**
     * Jumps to the first item and zeroes scrollDy, so later onScrolled deltas count from the top.
     */
    private void resetRecyclerScroll() {
        getRecyclerView().scrollToPosition(0);
        scrollDy = 0;
    }

    /**
     * Puts the ad's fields on the login intent under the AD_ keys; onActivityResult reads the same
     * keys from the returned intent.
     */
    private void startLoginActivityForResult(AdPreview adPreview, int adapterPosition) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("login_form_id", LoginActivity.LOGIN_FORM_ACCOUNT);
        intent.putExtra(AD_PREVIEW_KEY, adPreview.getId());
        intent.putExtra(AD_POSITION_KEY, adapterPosition);
        intent.putExtra(AD_PREVIEW_HAS_OBSERVER, adPreview.getHasObserver());
        intent.putExtra(AD_PREVIEW_PRICE, adPreview.getPrice());
        intent.putExtra(AD_PREVIEW_CONTENT, adPreview.getContent());
        startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Updates the item at position in the masonry adapter and returns whether an ad with adId was
     * found there.
     */
    private boolean updateAdPreviewWatched(long adId, int position, boolean isWatched) {
        return updateWatched(adId, position, isWatched, this.masonryAdapter);
    }

    /**
     * A plain AdPreview changes only when its id matches. In a LocationBasedAds block every
     * matching inner ad is updated and refreshed at its inner index, and true comes back if at
     * least one matched. Inner items are cast to AdPreview, so the block must hold only ads. Any
     * other item type returns false.
     */
    private boolean updateWatched(long adId, int position, boolean isWatched, AbstractRecyclerViewAdapter<AbstractItemHolder<LoadableItem>, LoadableItem> adapter) {
        LoadableItem loadableItem = adapter.get(position);
        if (loadableItem instanceof AdPreview) {
            AdPreview adPreview = (AdPreview) loadableItem;
            if (adPreview.getId() == adId) {
                adPreview.setHasObserver(isWatched);
                adapter.notifyItemChanged(position);
                return true;
            }
            return false;

        } else if (loadableItem instanceof LocationBasedAds) {
            boolean result = false;
            int i = 0;
            LocationBasedAds locationBasedAds = (LocationBasedAds) loadableItem;
            for (LoadableItem item : locationBasedAds.getAds()) {
                AdPreview adPreview = (AdPreview) item;
                if (adPreview.getId() == adId) {
                    adPreview.setHasObserver(isWatched);
                    locationBasedAds.refreshItemOnPosition.invoke(i);
                    result = true;
                }
                i++;
            }
            return result;
        }
        return false;
    }

    /**
     * Logs the tap to analytics. A signed-in user's request is sent right away; otherwise login
     * opens, and onActivityResult resumes the same request.
     */
    protected void adToFavoriteButton(int adapterPosition, AdPreview adPreview) {
        GATracker.trackEvent("homepage", "pridat-do-obluben\u00fdch", "default", null);

        FabricTracker.logCustomEvent("AddToWishlist");
        if (SignedUser.isLoggedIn()) {
            manageFavoriteButtonRequest(adapterPosition, adPreview);
        } else if (!isLoginActivityVisible) {
            isLoginActivityVisible = true;
            startLoginActivityForResult(adPreview, adapterPosition);
        }
    }

    @Override
    public void setAnimation() {
        // Returning true makes change animations reuse the same holder instead of cross-fading to
        // a new one, so a toggled favourite icon updates in place.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        itemAnimator.setAddDuration(200);
        getRecyclerView().setItemAnimator(itemAnimator);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        // Places the refresh spinner below the toolbar: it starts at the toolbar height and ends
        // 60 dp further down.
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.home_page_toolbar_height),
                getResources().getDimensionPixelSize(R.dimen.home_page_toolbar_height) + Utils.dpToPx(App.getAppContext(), 60));
        // The location client is created only when an activity is present; the location lookups
        // below call it.
        if (getActivity() != null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }

        int displayHeight = getResources().getDisplayMetrics().heightPixels;

        // List height is the screen height minus half the toolbar plus 60 px; with a 1920 px
        // screen and a 112 px toolbar it is 1920 - 56 + 60 = 1924. toolbarHeight is already set,
        // because onAttach runs before onViewCreated.
        displayHeight = (displayHeight - toolbarHeight / 2) + 60;
        getRecyclerView().getLayoutParams().height = displayHeight;

        // The spinner stays on until loadData or a refresh result turns it off.
        swipeRefreshLayout.setRefreshing(true);
        setDetectMove(false);
        // Layout manager and adapter are created before the layout listener below casts
        // masonryAdapter.
        initMasonryStaggeredGridLayout(getColumnCount());
        setMasonryLayout();
        recyclerView.setScrollViewCallbacks(this);
        ((AdsMainCatRecyclerViewAdapter) masonryAdapter).setOnRecyclerLayedOutListener(() -> {
            try {
                int scrollState = AppPrefs.getInstance().getMainRecyclerViewScrollState();
                resetRecyclerScroll();
                getRecyclerView().scrollBy(0, scrollState);
                scrollDy = scrollState;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Only vertical deltas are summed; this running total is what onPause saves.
        getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@Nullable RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@Nullable RecyclerView recyclerView, int dx, int dy) {
                scrollDy += dy;
            }
        });

        // When either location permission is missing, asks for both; on grant the last known
        // location is fetched and resolved through handleLocationData.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
            PermissionManager.getInstance().tryToGrantPermission(getCoreActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, "MainFragmentListener", ss -> {
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener((Location location) -> handleLocationData(location));
                return null;
            });
        }

    }

    @Override
    protected void initMasonryStaggeredGridLayout(int columnCount) {
        masonryGridLayout = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        masonryAdapter = getRecyclerViewAdapter(LayoutType.MASONRY);
    }

    /**
     * Only MASONRY produces an adapter; any other layout type returns null.
     */
    @Override
    protected AbstractRecyclerViewAdapter<AbstractItemHolder<LoadableItem>, LoadableItem> initRecyclerViewAdapter(LayoutType layoutType) {
        AbstractRecyclerViewAdapter adapter = null;

        View.OnClickListener onEmptyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable()) {
                    getViewModel().onRefreshData();
                } else {
                    makeNotification(getResources().getString(R.string.empty_view_internet_needed), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
                }
            }
        };

        if (layoutType == LayoutType.MASONRY) {
            adapter = new AdsMainCatRecyclerViewAdapter(getActivityContext(), getColumnCount(), getAddFavoriteListener(), getOnClickListener());

        }
        return adapter;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        LinkedList<EmptyView> viewsList = super.getEmptyViewList();
        // Adds a no-results view whose action triggers a refresh.
        viewsList.add(new NoResultsEmptyView(v -> onRefresh()));
        return viewsList;
    }

    @Override
    public void loadData() {
        // An empty view-model list starts a load with the spinner on; otherwise the cached items
        // are redrawn and the spinner is stopped.
        List<LoadableItem> allLoadedData = ((AdListViewModel) getViewModel()).getCurrentPreviewList();
        if (allLoadedData.size() == 0) {
            getSwipeRefreshLayout().setRefreshing(true);
            getViewModel().loadData();
        } else {
            notifyDataSetChanged();
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Scrolls by the negated amount, so a positive scrollY moves the list back toward the top by
     * that many pixels.
     */
    public void setRecyclerScroll(int scrollY) {
        recyclerView.scrollBy(0, -scrollY);
    }

    @Override
    public void setWatchedIconSuccess(long adId, int position) {
        // Position 0 is checked first, where a matching ad or an ad inside a location block is
        // updated; only when nothing matches there are the reported position and the one after it
        // tried.
        if (!updateAdPreviewWatched(adId, 0, true)) {
            updateAdPreviewWatched(adId, position, true);
            updateAdPreviewWatched(adId, position + 1, true);
        }
    }

    @Override
    public void setUnwatchedIconSuccess(long adId, int position) {
        // Same lookup order as setWatchedIconSuccess, clearing the watched flag.
        if (!updateAdPreviewWatched(adId, 0, false)) {
            updateAdPreviewWatched(adId, position, false);
            updateAdPreviewWatched(adId, position + 1, false);
        }
    }

    /**
     * The ObservableScrollViewCallbacks hooks are left empty; scrollDy comes from the RecyclerView
     * scroll listener.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    /**
     * Always throws, so lists must arrive through onNewPageLoaded or onRefreshCompleted.
     */
    @Override
    public void onDataSetLoaded(List<LoadableItem> loadableItemList) {
        Logger.d(getLogTag(), "Do not use this method in this class");
        throw new RuntimeException("do not use this method, due to performance, when large data Set is swapped it uses the issues");
    }

    @Override
    public Class<AdListViewModel> getViewModelClass() {
        return AdListViewModel.class;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the interaction listener, otherwise attaching fails
        // with a RuntimeException.
        if (context instanceof OnMainCatFragmentInteractionListener) {
            listener = (OnMainCatFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMainCatFragmentInteractionListener");
        }
        // Cached here for the list height that onViewCreated sets.
        toolbarHeight = getResources().getDimensionPixelSize(R.dimen.home_page_toolbar_height);
    }

    @Override
    public void onNewPageLoaded(ArrayList<LoadableItem> items) {
        long start = System.currentTimeMillis();
        // Pages are appended only when the view model reports the masonry layout; otherwise the
        // adapter is left as is. The elapsed time is logged.
        if (getViewModel().isSetMasonryLayout())
            masonryAdapter.addPageToTheEndOfTheList(items);
        long end = System.currentTimeMillis();
        Logger.d(getLogTag(), "Diff time: " + (end - start) + " milis");
    }

    @Override
    public void onRefreshCompleted(List<LoadableItem> loadableItemList) {
        // Zeroes the saved offset and the scroll first, so a later layout does not replay an old
        // position onto the new list. The location block is then requested again for the replaced
        // list, and the host refreshes its banner.
        AppPrefs.getInstance().setMainRecyclerViewScrollState(0);
        resetRecyclerScroll();
        infiniteScrollListener.refreshCompleted();
        notifyDataSetChanged(loadableItemList);
        handleSavedLocation();
        getSwipeRefreshLayout().setRefreshing(false);
        listener.onBannerRefresh();
    }

    @Override
    public int getEnterAnimation() {
        return 0;
    }

    @Override
    public int getPopEnterAnimation() {
        return 0;
    }

    @Override
    public String getSearchTag() {
        return "main_search";
    }

    @Override
    public void onResume() {
        // Rebuilds the location listener and repeats the lookup each time the screen resumes.
        super.onResume();
        handleSavedLocation();
    }

    @Override
    public void onPause() {
        // Saves the offset before pausing, for the layout listener set in onViewCreated to replay.
        AppPrefs.getInstance().setMainRecyclerViewScrollState(scrollDy);
        ((AdsMainCatRecyclerViewAdapter) masonryAdapter).resetOnLayout();
        super.onPause();
    }

    public void manageFavoriteButtonRequest(int adapterPosition, AdPreview adPreview) {
        manageFavoriteButtonRequest(adapterPosition, adPreview.getHasObserver(), adPreview.getId(), adPreview.getPrice(), adPreview.getContent());
    }

    /**
     * An ad not yet watched sends a watch request. An ad already watched sends an unwatch request
     * and removes the favourite keyed by id, price and content joined as text; id 42, price "10"
     * and content "Bike" give "4210Bike".
     */
    public void manageFavoriteButtonRequest(int adapterPosition, boolean hasObserver, long adPreviewKey, String price, String content) {
        if (!hasObserver) {
            getViewModel().setHasObserverRequest(adPreviewKey, adapterPosition);
        } else {
            getViewModel().setUnwatchedAdRequest(adPreviewKey, adapterPosition);
            MyFavoriteAdsData.getInstance().removeItemByUniqueId(adPreviewKey + price + content);
        }
    }


    /**
     * Host callbacks; of these, this fragment calls only onBannerRefresh, after a refresh.
     */
    public interface OnMainCatFragmentInteractionListener extends BaseInteractionListener {
        void onScrollBy(int dy, int toolbarHeight, Direction direction);

        void onHalfHideToolbar();

        void onBannerRefresh();
    }

    public enum Direction {DOWN, UP, IDLE}

    @Override
    public void swapDataSet() {
        // Always throws, like onDataSetLoaded.
        throw new RuntimeException("do not use this method, due to performance, when large data Set is swapped it uses the issues");
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int getLayout() {
        return sk.evlenex.bazar.R.layout.fragment_main_cat;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login OK resumes the favourite request with the ad data from the returned intent;
        // missing extras default to id 0, position 0 and watched true, which leads to an unwatch
        // request. Cancel shows a short notice. Both results clear the login guard.
        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                isLoginActivityVisible = false;
                long adPreviewId = data.getLongExtra(AD_PREVIEW_KEY, 0);
                int position = data.getIntExtra(AD_POSITION_KEY, 0);
                boolean hasObserver = data.getBooleanExtra(AD_PREVIEW_HAS_OBSERVER, true);
                String price = data.getStringExtra(AD_PREVIEW_PRICE);
                String content = data.getStringExtra(AD_PREVIEW_CONTENT);
                manageFavoriteButtonRequest(position, hasObserver, adPreviewId, price, content);

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                isLoginActivityVisible = false;
                makeNotification("Nie je pridané do obľúbených", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            }
        }
        // Picker OK builds a LocationData from the chosen id, name and radius (-1 when absent) and
        // sends it to the view model.
        if (requestCode == LOCATION_PICKER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                onLocationDataLoaded(new LocationData(
                        data.getLongExtra("key_selected_location", -1),
                        data.getStringExtra("key_selected_name"),
                        data.getLongExtra("key_selected_radius", -1)));
            }
        }
    }
}
